package com.renrarel.medicinets.servidor;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renrarel.medicinets.json.CategoriaAyudaJson;
import com.renrarel.medicinets.json.CategoriaMarketPlaceJson;
import com.renrarel.medicinets.json.CategoriasByComercioJson;
import com.renrarel.medicinets.json.CiudadJson;
import com.renrarel.medicinets.json.ClinicaJson;
import com.renrarel.medicinets.json.ComercioJson;
import com.renrarel.medicinets.json.ConfKeyTarjetaJson;
import com.renrarel.medicinets.json.ConsultaAyudaJson;
import com.renrarel.medicinets.json.DetallePedidoJson;
import com.renrarel.medicinets.json.DireccionesJson;
import com.renrarel.medicinets.json.DonanteJson;
import com.renrarel.medicinets.json.EspecialidadJson;
import com.renrarel.medicinets.json.EstadoYaigoJSON;
import com.renrarel.medicinets.json.FamiliarJson;
import com.renrarel.medicinets.json.HistorialClinicoJson;
import com.renrarel.medicinets.json.HorarioMedicoPorCentroSaludJson;
import com.renrarel.medicinets.json.ListadoProductoJson;
import com.renrarel.medicinets.json.MedicoJson;
import com.renrarel.medicinets.json.ModalJson;
import com.renrarel.medicinets.json.ParentescosJson;
import com.renrarel.medicinets.json.PatologiaJson;
import com.renrarel.medicinets.json.PreguntaTestRapidoJson;
import com.renrarel.medicinets.json.RecetaJson;
import com.renrarel.medicinets.json.SAClinicasPorCiudadJson;
import com.renrarel.medicinets.json.SeguroPacientoJson;
import com.renrarel.medicinets.json.SegurosJson;
import com.renrarel.medicinets.json.ServiciosMedicosJson;
import com.renrarel.medicinets.json.SugerenciaJson;
import com.renrarel.medicinets.json.TarjetaJson;
import com.renrarel.medicinets.json.TestRapidoJson;
import com.renrarel.medicinets.json.TipoDonacionJson;
import com.renrarel.medicinets.json.TipoPacienteFrecuenciaJson;
import com.renrarel.medicinets.json.TiposSegurosJson;
import com.renrarel.medicinets.json.UsuarioJson;
import com.renrarel.medicinets.json.ValidarPagoQRJson;
import com.renrarel.medicinets.json.VerCitasJson;
import com.renrarel.medicinets.json.VerSolicitudProformaJson;
import com.renrarel.medicinets.pojo.RegistrarDispositivoPojo;
import com.renrarel.medicinets.pojo.RegistrarRespuestaTestRapidoPojo;
import com.renrarel.medicinets.utilis.InfoFormProd;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The stand-in server's whole state, in memory: loaded from datos.json (the app's json classes in
 * their wire format, plus a few records of the server's own), then changed by the requests. Tests
 * reach it through ServidorMedicinets.getEstado(); its fields are public and mutable.
 */
public class Estado {

    static final Gson GSON = new Gson();

    public UsuarioJson.VersionApp versionApp;
    public List<CiudadJson> ciudades;
    public List<EspecialidadJson> especialidades;
    public List<PatologiaJson> patologias;
    public List<ClinicaJson> centros;
    public List<MedicoJson.Modalidade> modalidades;
    public List<MedicoJson.TiposPago> tiposPago;
    public List<SegurosJson> seguros;
    public Map<String, List<TiposSegurosJson>> tiposSeguro;
    public Map<String, Double> cobertura;
    public List<ServiciosMedicosJson> servicios;
    public List<MedicoJson> medicos;
    public List<Horario> horarios;
    public List<Precio> precios;
    public List<TipoPacienteFrecuenciaJson> frecuencias;
    public List<ParentescosJson> parentescos;
    public List<Paciente> pacientes;
    public List<SeguroPacientoJson> segurosPaciente;
    public List<VerCitasJson.Listado> citas;
    public List<RecetaJson> recetas;
    public List<HistorialClinicoJson> historias;
    public String idCategoriaFarmacia;
    public List<CategoriaMarketPlaceJson> categorias;
    public List<ComercioJson.TipoEnvio> tiposEnvio;
    public Map<String, Envio> envio;
    public List<ComercioJson> comercios;
    public List<CategoriasByComercioJson> categoriasProducto;
    public List<ListadoProductoJson.Listado> productos;
    public Map<String, List<SAClinicasPorCiudadJson>> clinicasSa;
    public List<DetallePedidoJson> pedidos;
    public EstadoYaigoJSON.Conductor conductorYaigo;
    public ConfKeyTarjetaJson cybersource;
    public ModalJson modal;
    public List<SugerenciaJson> sugerencias;
    public List<CategoriaAyudaJson> categoriasAyuda;
    public Map<String, List<ConsultaAyudaJson>> consultasAyuda;
    public List<TestRapidoJson> encuestas;
    public Map<String, List<PreguntaTestRapidoJson.Pregunta>> preguntas;
    public List<TipoDonacionJson> tiposDonacion;
    public List<DonanteJson> donaciones;

    public List<VerSolicitudProformaJson> solicitudes = new ArrayList<>();
    public List<ValidarPagoQRJson> qrs = new ArrayList<>();
    /** The buyer data sent with an order (by order id), one per unit of the products that ask for it. */
    public Map<String, List<InfoFormProd>> datosComprador = new HashMap<>();
    public List<Pago> pagos = new ArrayList<>();
    public List<RegistrarRespuestaTestRapidoPojo> respuestasTest = new ArrayList<>();
    public List<RegistrarDispositivoPojo> dispositivos = new ArrayList<>();
    public transient Map<String, byte[]> archivos = new HashMap<>();
    private int ultimoId = 1000;

    /** A patient account: its login data and its own lists. */
    public static class Paciente {
        public String password, idGoogle, idFacebook;
        public UsuarioJson usuario;
        public List<FamiliarJson> miembros = new ArrayList<>();
        public List<DireccionesJson> direcciones = new ArrayList<>();
        public List<TarjetaJson> tarjetas = new ArrayList<>();
    }

    /** A doctor's turns, by weekday, at one centre. */
    public static class Horario {
        public String medico, centro;
        public List<HorarioMedicoPorCentroSaludJson> dias;
    }

    /** What a doctor charges for a service at a centre. */
    public static class Precio {
        public String medico, centro, servicio;
        public double precio;
    }

    /** Shipping price of a shipping type: base plus a price per km from the store. */
    public static class Envio {
        public double base, porKm;
    }

    /**
     * A payment: tipo "CITA", "PEDIDO" or "TARJETA" (a card being saved), id of that cita or
     * pedido, estado "PENDIENTE", "PAGADO" or "CANCELADO", and what the app reported when paying.
     */
    public static class Pago {
        public String identificador, tipo, id, estado = "PENDIENTE";
        public Object registro;
    }

    static Estado cargar() throws Exception {
        try (InputStreamReader r = new InputStreamReader(Estado.class.getResourceAsStream("datos.json"), StandardCharsets.UTF_8)) {
            Estado e = GSON.fromJson(r, Estado.class);
            e.completar();
            return e;
        }
    }

    /** Fills the references the data file gives by id alone from the catalogues. */
    private void completar() {
        for (MedicoJson m : medicos) {
            m.setCentrosSalud(porId(m.getCentrosSalud(), centros, MedicoJson.CentrosSalud.class));
            m.setEspecialidades(porId(m.getEspecialidades(), especialidades, MedicoJson.Especialidade.class));
            m.setPatologias(porId(m.getPatologias(), patologias, MedicoJson.Patologia.class));
            m.setTiposPagos(porId(m.getTiposPagos(), tiposPago, MedicoJson.TiposPago.class));
            m.setModalidades(porId(m.getModalidades(), modalidades, MedicoJson.Modalidade.class));
        }
        for (ComercioJson c : comercios) {
            c.setTipoPagos(porId(c.getTipoPagos(), tiposPago, ComercioJson.TipoPago.class));
            c.setTipoEnvios(porId(c.getTipoEnvios(), tiposEnvio, ComercioJson.TipoEnvio.class));
        }
        for (int i = 0; i < productos.size(); i++) {
            ComercioJson c = comercio(productos.get(i).getIdMpComercio());
            productos.set(i, con(productos.get(i), ListadoProductoJson.Listado.class, "nombre_comercio", c.getNombre(),
                    "logo_comercio", c.getLogo(), "promedio_comercio", c.getPromedio()));
        }
        RutasCitas rc = new RutasCitas();
        rc.e = this;
        citas.replaceAll(rc::completarCita);
    }

    /** Each item of refs (which carries only an "id") replaced by the catalogue's item, as class c. */
    private <T> List<T> porId(List<T> refs, List<?> catalogo, Class<T> c) {
        List<String> ids = refs.stream().map(x -> GSON.toJsonTree(x).getAsJsonObject().get("id").getAsString()).collect(Collectors.toList());
        return catalogo.stream().filter(x -> ids.contains(GSON.toJsonTree(x).getAsJsonObject().get("id").getAsString()))
                .map(x -> con(x, c)).collect(Collectors.toList());
    }

    /**
     * A new c made of base's wire fields (base may be null) with the key/value pairs added: the
     * keys are the wire names of c.
     */
    static <T> T con(Object base, Class<T> c, Object... kv) {
        JsonObject o = base == null ? new JsonObject() : GSON.toJsonTree(base).getAsJsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return GSON.fromJson(o, c);
    }

    /** A new c made of base's wire fields overwritten by the non-null wire fields of cambios. */
    static <T> T mezcla(Object base, Object cambios, Class<T> c) {
        JsonObject o = GSON.toJsonTree(base).getAsJsonObject();
        GSON.toJsonTree(cambios).getAsJsonObject().entrySet().forEach(x -> o.add(x.getKey(), x.getValue()));
        return GSON.fromJson(o, c);
    }

    static <T> T primero(List<T> lista, Predicate<T> p) {
        return lista.stream().filter(p).findFirst().orElse(null);
    }

    static <T> List<T> filtrar(List<T> lista, Predicate<T> p) {
        return lista.stream().filter(p).collect(Collectors.toList());
    }

    String nuevoId() {
        return String.valueOf(++ultimoId);
    }

    static String ahora(String formato) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(formato));
    }

    static String dinero(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    MedicoJson medico(Object id) {
        return primero(medicos, m -> m.getId().equals("" + id));
    }

    ClinicaJson centro(Object id) {
        return primero(centros, c -> c.getId().equals("" + id));
    }

    ComercioJson comercio(Object id) {
        return primero(comercios, c -> c.getId().equals("" + id));
    }

    Paciente paciente(Object id) {
        return primero(pacientes, p -> p.usuario.getId().equals("" + id));
    }

    /** The account that id belongs to: a patient's own id or one of its members' ids. */
    Paciente titular(Object id) {
        return primero(pacientes, p -> p.usuario.getId().equals("" + id)
                || p.miembros.stream().anyMatch(m -> m.getId().equals("" + id)));
    }

    /** The patient or member with that id, in the wire fields they share (nombre, celular, NIT...). */
    JsonObject persona(Object id) {
        Paciente p = titular(id);
        FamiliarJson m = p == null ? null : primero(p.miembros, x -> x.getId().equals("" + id));
        return p == null ? new JsonObject() : GSON.toJsonTree(m != null ? m : p.usuario).getAsJsonObject();
    }

    static String texto(JsonObject o, String clave) {
        return o.has(clave) ? o.get(clave).getAsString() : "";
    }

    String nombreCiudad(Object id) {
        CiudadJson c = primero(ciudades, x -> x.getId().equals("" + id));
        return c == null ? "" : c.getNombre();
    }

    Precio precio(Object medico, Object centro, Object servicio) {
        return primero(precios, p -> p.medico.equals("" + medico) && p.centro.equals("" + centro) && p.servicio.equals("" + servicio));
    }

    Horario horario(Object medico, Object centro) {
        return primero(horarios, h -> h.medico.equals("" + medico) && h.centro.equals("" + centro));
    }

    Pago pago(String identificador) {
        return primero(pagos, p -> p.identificador.equals(identificador));
    }
}
