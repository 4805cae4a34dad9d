package com.renrarel.medicinets.servidor;

import com.google.gson.JsonObject;
import com.renrarel.medicinets.json.CentrosSaludDeMedicoJson;
import com.renrarel.medicinets.json.ClinicaJson;
import com.renrarel.medicinets.json.HorarioDisponibleCitaJson;
import com.renrarel.medicinets.json.HorarioMedicoPorCentroSaludJson;
import com.renrarel.medicinets.json.MedicoJson;
import com.renrarel.medicinets.json.ModalidadCitaJson;
import com.renrarel.medicinets.json.PrecioCitaJson;
import com.renrarel.medicinets.json.SeguroPacientoJson;
import com.renrarel.medicinets.json.ServiciosMedicosJson;
import com.renrarel.medicinets.json.VerCitasJson;
import com.renrarel.medicinets.pojo.CentroMedicoIdPojo;
import com.renrarel.medicinets.pojo.CrearCitaPojo;
import com.renrarel.medicinets.pojo.DetalleCitaPojo;
import com.renrarel.medicinets.pojo.HistoriaClinicaIdPojo;
import com.renrarel.medicinets.pojo.MedicoIdPojo;
import com.renrarel.medicinets.pojo.ObtenerCitasPojo;
import com.renrarel.medicinets.pojo.ObtenerHorarioMedicoEnCSaludPojo;
import com.renrarel.medicinets.pojo.ObtenerHorariosDisponibleCitaPojo;
import com.renrarel.medicinets.pojo.ObtenerMedicosPojo;
import com.renrarel.medicinets.pojo.ObtenerPrecioCitaPojo;
import com.renrarel.medicinets.pojo.ObtenerServiciosMedicosPojo;
import com.renrarel.medicinets.pojo.RecetaIdPojo;
import com.renrarel.medicinets.pojo.ReprogramarCitaPojo;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import static com.renrarel.medicinets.servidor.Estado.con;
import static com.renrarel.medicinets.servidor.Estado.dinero;
import static com.renrarel.medicinets.servidor.Estado.filtrar;
import static com.renrarel.medicinets.servidor.Estado.primero;
import static com.renrarel.medicinets.servidor.Estado.texto;

/** Stand-in server: doctors, centres, schedules, prices, appointments, prescriptions, history. */
class RutasCitas extends Rutas {

    private static final String[] DIAS = {"Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado", "Domingo"};
    /** Name and colour of each appointment state: 0 requested, 1 confirmed, 2 attended, 3 cancelled. */
    private static final String[][] ESTADOS = {{"Solicitada", "#F5A623"}, {"Confirmada", "#1D4F90"}, {"Atendida", "#4CAF50"}, {"Cancelada", "#ED6D7E"}};

    @Override
    void rutas() {
        r("listar_especialidades", p -> ok(e.especialidades));
        r("listar_patologias", p -> ok(e.patologias));
        r("listar_centros_medicos", p -> ok(e.centros));
        r("detalle_centro_medico", p -> ok(exigir(e.centro(p.cuerpo(CentroMedicoIdPojo.class).id_centro_salud), "Centro de salud no encontrado")));
        r("modalidad_cita/listar", p -> ok(e.modalidades.stream().map(m -> con(m, ModalidadCitaJson.class, "eliminado", "0")).collect(Collectors.toList())));
        r("listado_paciente_frecuencia", p -> ok(e.frecuencias));
        r("listar_medicos", p -> {
            ObtenerMedicosPojo f = p.cuerpo(ObtenerMedicosPojo.class);
            List<MedicoJson> l = filtrar(e.medicos, m -> tiene(m.getCentrosSalud(), f.id_centro_salud, MedicoJson.CentrosSalud::getId)
                    && tiene(m.getEspecialidades(), f.id_especialidad, MedicoJson.Especialidade::getId)
                    && tiene(m.getPatologias(), f.id_patologia, MedicoJson.Patologia::getId)
                    && tiene(m.getModalidades(), f.id_modalidad, MedicoJson.Modalidade::getId)
                    && tiene(m.getTiposPagos(), f.id_tipo_pago, MedicoJson.TiposPago::getId)
                    && tiene(m.getSeguros(), f.id_seguro, MedicoJson.Seguro::getIdSeguro));
            l.sort(Comparator.comparing(m -> m.getNombre() + " " + m.getApellidos()));
            return ok(l);
        });
        r("mostrar_perfil_medico", p -> ok(exigir(e.medico(p.cuerpo(MedicoIdPojo.class).id_medico), "Médico no encontrado")));
        r("medico/centro_salud", p -> {
            MedicoJson m = exigir(e.medico(p.cuerpo(MedicoIdPojo.class).id_medico), "Médico no encontrado");
            return ok(m.getCentrosSalud().stream().map(c -> con(null, CentrosSaludDeMedicoJson.class, "idMedico", m.getId(),
                    "idCentroSalud", c.getId(), "nombreCentroSalud", c.getNombre(), "nombre_perfil", m.getNombre() + " " + m.getApellidos(),
                    "imagen_perfil", m.getImagenPerfil())).collect(Collectors.toList()));
        });
        r("cliente/horario_medico_centro_salud", p -> {
            ObtenerHorarioMedicoEnCSaludPojo h = p.cuerpo(ObtenerHorarioMedicoEnCSaludPojo.class);
            return ok(exigir(e.horario(h.id_medico, h.id_centro_salud), "El médico no tiene horarios en este centro de salud").dias);
        });
        r("servicio_medico/listar", p -> {
            ObtenerServiciosMedicosPojo s = p.cuerpo(ObtenerServiciosMedicosPojo.class);
            return ok(filtrar(e.servicios, x -> e.precio(s.id_medico, s.id_centro_salud, x.getIdServicioMedico()) != null));
        });
        r("cita/horario_disponible", p -> {
            ObtenerHorariosDisponibleCitaPojo h = p.cuerpo(ObtenerHorariosDisponibleCitaPojo.class);
            return ok(libres("" + h.id_medico, "" + h.id_centro_salud, h.fecha, ""));
        });
        r("cita/precio", p -> {
            ObtenerPrecioCitaPojo c = p.cuerpo(ObtenerPrecioCitaPojo.class);
            double[] pr = precio("" + c.id_medico, "" + c.id_centro_salud, "" + c.id_servicio_medico, "" + c.id_seguro_paciente);
            return ok(con(null, PrecioCitaJson.class, "precio_servicio", pr[0], "porcentaje_cobertura_seguro", pr[1],
                    "precio_cobertura_seguro", pr[2], "precio_cita", pr[0] - pr[2]));
        });
        r("solicitar_cita", p -> {
            CrearCitaPojo c = p.cuerpo(CrearCitaPojo.class);
            MedicoJson m = exigir(e.medico(c.id_medico), "Médico no encontrado");
            MedicoJson.Modalidade mo = exigir(primero(m.getModalidades(), x -> x.getId().equals("" + c.id_modalidad_cita)), "El médico no atiende en esa modalidad");
            exigir(e.titular(c.id_paciente), "Paciente no encontrado");
            exigir(primero(m.getTiposPagos(), x -> x.getId().equals("" + c.id_tipo_pago)), "El médico no acepta ese tipo de pago");
            exigir(!"1".equals(mo.getAgregarDireccion()) || c.latitud != null && !c.latitud.isEmpty() && c.direccion != null && !c.direccion.isEmpty(),
                    "Esta modalidad necesita una dirección");
            exigir(c.motivo != null && !c.motivo.trim().isEmpty(), "Ingrese el motivo de la cita");
            exigir(c.id_seguro_paciente == 0 || primero(e.segurosPaciente, x -> x.getId().equals("" + c.id_seguro_paciente)
                    && x.getIdCliente().equals("" + c.id_paciente)) != null, "El seguro elegido no es de este paciente");
            precio("" + c.id_medico, "" + c.id_centro_salud, "" + c.id_servicio_medico, "" + c.id_seguro_paciente);
            exigir(libres("" + c.id_medico, "" + c.id_centro_salud, c.fecha, "").stream().anyMatch(h -> h.getHoraInicio().equals(c.hora)),
                    "El horario elegido ya no está disponible");
            e.citas.add(completarCita(con(c, VerCitasJson.Listado.class, "id", e.nuevoId(), "nombre_modalidad_cita", mo.getNombre(),
                    "estado", "0", "pagado", "0", "id_historia_clinica", "0", "id_receta", "0")));
            return hecho("Su cita fue solicitada para el " + c.fecha + " a las " + c.hora);
        });
        r("calendario_citas_medicas", p -> {
            ObtenerCitasPojo f = p.cuerpo(ObtenerCitasPojo.class);
            Estado.Paciente pa = exigir(e.titular(f.id_paciente), "Paciente no encontrado");
            List<VerCitasJson.Listado> l = filtrar(e.citas, c -> pa == e.titular(c.getIdPaciente())
                    && (f.id_miembro_familia == 0 || c.getIdPaciente().equals("" + f.id_miembro_familia))
                    && (f.estado == 0 || f.estado == 1 && c.getEstado().compareTo("1") <= 0 || c.getEstado().equals("" + f.estado))
                    && (f.id_medico == 0 || c.getIdMedico().equals("" + f.id_medico))
                    && (f.id_centro_salud == 0 || c.getIdCentroSalud().equals("" + f.id_centro_salud))
                    && tiene(e.medico(c.getIdMedico()).getEspecialidades(), f.id_especialidad, MedicoJson.Especialidade::getId)
                    && (f.fecha_inicio == null || c.getFecha().compareTo(f.fecha_inicio) >= 0)
                    && (f.fecha_fin == null || c.getFecha().compareTo(f.fecha_fin) <= 0));
            String orden = f.ordenar_por == null ? "" : f.ordenar_por.trim();
            l.sort(Comparator.comparing(c -> orden.equals("medico") ? c.getMedicoNombre() + " " + c.getMedicoApellidos()
                    : orden.equals("especialidad") ? e.medico(c.getIdMedico()).getEspecialidades().get(0).getNombre() + c.getFecha() + c.getHora()
                    : c.getFecha() + " " + c.getHora()));
            return ok(con(null, VerCitasJson.class, "totalPaginas", 1, "porPagina", l.size(), "paginaActual", 1, "listado", l));
        });
        r("cita_medica_detalle", p -> ok(cita(p.cuerpo(DetalleCitaPojo.class).id_cita_medica)));
        r("cancelar_cita_medica", p -> {
            VerCitasJson.Listado c = cita("" + p.query("id_cita_medica"));
            exigir(c.getEstado().compareTo("1") <= 0, "Esta cita ya no puede cancelarse");
            estado(c, 3);
            return hecho("Cita cancelada: " + p.query.getOrDefault("motivo_estado", ""));
        });
        r("solicitar_reprogramacion_cita", p -> {
            ReprogramarCitaPojo r = p.cuerpo(ReprogramarCitaPojo.class);
            VerCitasJson.Listado c = cita("" + r.id_cita);
            exigir(c.getEstado().compareTo("1") <= 0, "Esta cita ya no puede reprogramarse");
            exigir(libres(c.getIdMedico(), c.getIdCentroSalud(), r.fecha, c.getId()).stream().anyMatch(h -> h.getHoraInicio().equals(r.hora)),
                    "El horario elegido no está disponible");
            c.setFecha(r.fecha);
            c.setHora(r.hora);
            e.citas.set(e.citas.indexOf(c), completarCita(c));
            return hecho("Cita reprogramada");
        });
        r("medico/detalle_receta", p -> {
            int id = p.cuerpo(RecetaIdPojo.class).id_receta;
            return ok(exigir(primero(e.recetas, x -> x.getId().equals("" + id)), "Receta no encontrada"));
        });
        r("cliente/detalle_historia_clinica", p -> {
            int id = p.cuerpo(HistoriaClinicaIdPojo.class).id_historia_clinica;
            return ok(exigir(primero(e.historias, x -> x.getId().equals("" + id)), "Historia clínica no encontrada"));
        });
    }

    private static <T> boolean tiene(List<T> lista, int id, Function<T, String> idDe) {
        return id == 0 || lista.stream().anyMatch(x -> idDe.apply(x).equals("" + id));
    }

    VerCitasJson.Listado cita(String id) {
        return exigir(primero(e.citas, c -> c.getId().equals(id)), "Cita no encontrada");
    }

    static void estado(VerCitasJson.Listado c, int estado) {
        c.setEstado("" + estado);
        c.setEstadoNombre(ESTADOS[estado][0]);
        c.setEstadoColor(ESTADOS[estado][1]);
    }

    /**
     * The doctor's free slots at the centre on that date (none in the past): the turns of its
     * weekday cut into slots of the doctor's minutos_cita, less the appointments not cancelled
     * (other than excepto).
     */
    private List<HorarioDisponibleCitaJson> libres(String medico, String centro, String fecha, String excepto) {
        LocalDate dia;
        try {
            dia = LocalDate.parse(fecha);
        } catch (Exception ex) {
            throw new Rechazo("Fecha no válida");
        }
        Estado.Horario h = exigir(e.horario(medico, centro), "El médico no atiende en este centro de salud");
        String nombreDia = DIAS[dia.getDayOfWeek().getValue() - 1];
        HorarioMedicoPorCentroSaludJson d = exigir(primero(h.dias, x -> x.getNombre().equals(nombreDia)),
                "El médico no atiende el día " + nombreDia.toLowerCase() + " en este centro de salud");
        int minutos = Integer.parseInt(e.medico(medico).getMinutosCita());
        List<HorarioDisponibleCitaJson> l = new ArrayList<>();
        if (dia.isBefore(LocalDate.now())) {
            return l;
        }
        for (HorarioMedicoPorCentroSaludJson.Turno t : d.getTurnos()) {
            for (LocalTime i = LocalTime.parse(t.getHoraInicio()); !i.plusMinutes(minutos).isAfter(LocalTime.parse(t.getHoraFin())); i = i.plusMinutes(minutos)) {
                String inicio = i.toString();
                if (e.citas.stream().noneMatch(c -> c.getIdMedico().equals(medico) && c.getFecha().equals(fecha)
                        && c.getHora().equals(inicio) && !c.getEstado().equals("3") && !c.getId().equals(excepto))) {
                    l.add(con(null, HorarioDisponibleCitaJson.class, "hora_inicio", inicio, "hora_fin", i.plusMinutes(minutos).toString()));
                }
            }
        }
        return l;
    }

    /**
     * {service price, insurance coverage %, amount covered}: the doctor's price for the service at
     * the centre, covered by the patient's insurance when the doctor takes that insurer.
     */
    private double[] precio(String medico, String centro, String servicio, String seguroPaciente) {
        Estado.Precio pr = exigir(e.precio(medico, centro, servicio), "El servicio no está disponible con este médico en este centro");
        SeguroPacientoJson s = primero(e.segurosPaciente, x -> x.getId().equals(seguroPaciente));
        boolean aceptado = s != null && e.medico(medico).getSeguros().stream().anyMatch(x -> x.getIdSeguro().equals(s.getIdSeguro()));
        double porcentaje = aceptado ? e.cobertura.getOrDefault(s.getIdSeguro(), 0.0) : 0;
        return new double[]{pr.precio, porcentaje, pr.precio * porcentaje / 100};
    }

    /** The appointment with every field the screens read worked out from its ids. */
    VerCitasJson.Listado completarCita(VerCitasJson.Listado c) {
        MedicoJson m = e.medico(c.getIdMedico());
        ClinicaJson ce = e.centro(c.getIdCentroSalud());
        JsonObject persona = e.persona(c.getIdPaciente());
        SeguroPacientoJson s = primero(e.segurosPaciente, x -> x.getId().equals(c.getIdSeguroPaciente()));
        ServiciosMedicosJson sv = primero(e.servicios, x -> x.getIdServicioMedico().equals(c.getIdServicioMedico()));
        MedicoJson.TiposPago tp = primero(m.getTiposPagos(), x -> x.getId().equals(c.getIdTipoPago()));
        double[] pr = precio(m.getId(), ce.getId(), sv.getIdServicioMedico(), c.getIdSeguroPaciente());
        boolean enCentro = c.getLatitud() == null || c.getLatitud().isEmpty();
        List<Map<String, String>> video = "Virtual".equals(c.getNombreModalidadCita()) ? List.of(Map.of("fecha", c.getFecha(), "hora", c.getHora(),
                "minutos", m.getMinutosCita(), "url_videollamada", "https://zoom.us/j/" + (900000000 + Integer.parseInt(c.getId())))) : List.of();
        int estado = Integer.parseInt(c.getEstado());
        return con(c, VerCitasJson.Listado.class, "nombre_paciente", texto(persona, "nombre"), "imagen_paciente", texto(persona, "imagen"),
                "celular_paciente", texto(persona, "celular"), "correo_paciente", texto(persona, "correo"),
                "razon_social_paciente", texto(persona, "razonSocial"), "nit_paciente", texto(persona, "NIT"),
                "medico_nombre", m.getNombre(), "medico_apellidos", m.getApellidos(), "imagen_perfil", m.getImagenPerfil(),
                "celular", m.getCelular(), "resumen_perfil", m.getResumenPerfil(), "comision_por_pago_online", "0",
                "nombre_centro_salud", ce.getNombre(), "nombre_seguro", s == null ? "" : s.getNombreSeguro(),
                "nombre_tipo_seguro", s == null ? "" : s.getNombreTipoSeguro(), "nombre_servicio_medico", sv.getServicioMedico(),
                "estado_nombre", ESTADOS[estado][0], "estado_color", ESTADOS[estado][1],
                "url_receta_descarga", "0".equals(c.getIdReceta()) ? "" : "recetas/receta_" + c.getIdReceta() + ".pdf",
                "atencion_por_llegada", m.getAtiendePorLlegada(), "atencion_por_llegada_nombre", m.getAtiendePorLlegadaNombre(),
                "latitud", enCentro ? ce.getLatitud() : c.getLatitud(), "longitud", enCentro ? ce.getLongitud() : c.getLongitud(),
                "nombre_direccion", enCentro ? "" : c.getNombreDireccion(), "referencia_direccion", enCentro ? "" : c.getReferenciaDireccion(),
                "direccion", enCentro ? "" : c.getDireccion(), "precio", dinero(pr[0] - pr[2]), "porcentaje_cubre_seguro", dinero(pr[1]),
                "precio_cubre_seguro", dinero(pr[2]), "precio_servicio", dinero(pr[0]), "nombre_tipo_pago", tp == null ? "" : tp.getNombre(),
                "url_descarga_cita_medica", "citas/cita_" + c.getId() + ".pdf", "videollamada", video, "tipos_pagos", m.getTiposPagos(),
                "Datos_Factura", List.of(Map.of("nit", texto(persona, "NIT"), "razon_social", texto(persona, "razonSocial"))));
    }
}
