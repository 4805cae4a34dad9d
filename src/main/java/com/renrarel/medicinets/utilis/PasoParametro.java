/*
 * Holds app-wide state as public static fields and has no methods. Code elsewhere assigns a value,
 * and other code reads it later, so each value lasts until it is overwritten or the process ends.
 * Lists start as empty ArrayLists, object and callback fields start null, ints start at 0 and most
 * Strings start empty, so readers must allow for those defaults when nothing has been assigned
 * yet. Nothing here clears values or synchronizes access, so each field holds whatever was written
 * last.
 */
package com.renrarel.medicinets.utilis;

import com.renrarel.medicinets.interfaces.ActualizarItemCarritoInterface;
import com.renrarel.medicinets.interfaces.FiltroCitaInterface;
import com.renrarel.medicinets.interfaces.GaleriaInterface;
import com.renrarel.medicinets.interfaces.OnClickInterface;
import com.renrarel.medicinets.interfaces.RegistrarInfoSeguroInterface;
import com.renrarel.medicinets.interfaces.SeleccionarDireccionInterface;
import com.renrarel.medicinets.interfaces.SeleccionarTarjetaInterface;
import com.renrarel.medicinets.json.CategoriaAyudaJson;
import com.renrarel.medicinets.json.CategoriaMarketPlaceJson;
import com.renrarel.medicinets.json.CiudadJson;
import com.renrarel.medicinets.json.ClinicaJson;
import com.renrarel.medicinets.json.ClinicasDisponiblesJson;
import com.renrarel.medicinets.json.ComercioJson;
import com.renrarel.medicinets.json.ConsultaAyudaJson;
import com.renrarel.medicinets.json.DetallePedidoJson;
import com.renrarel.medicinets.json.DireccionesJson;
import com.renrarel.medicinets.json.EspecialidadJson;
import com.renrarel.medicinets.json.HistorialClinicoJson;
import com.renrarel.medicinets.json.HorarioMedicoPorCentroSaludJson;
import com.renrarel.medicinets.json.ListadoProductoJson;
import com.renrarel.medicinets.json.MedicoJson;
import com.renrarel.medicinets.json.ModalidadCitaJson;
import com.renrarel.medicinets.json.PagoQRJson;
import com.renrarel.medicinets.json.ParentescosJson;
import com.renrarel.medicinets.json.PatologiaJson;
import com.renrarel.medicinets.json.RecetaJson;
import com.renrarel.medicinets.json.RegistrarPedidoQRJson;
import com.renrarel.medicinets.json.SeguroPacientoJson;
import com.renrarel.medicinets.json.SegurosJson;
import com.renrarel.medicinets.json.SugerenciaJson;
import com.renrarel.medicinets.json.TestRapidoJson;
import com.renrarel.medicinets.json.TipoPacienteFrecuenciaJson;
import com.renrarel.medicinets.json.VerCitasJson;

import java.util.ArrayList;
import java.util.List;

public class PasoParametro {


    /**
     * Both lists are created once here, but callers may add to them, clear them or reassign them,
     * and a reassignment is seen by every later reader.
     */
    public static List<ListadoProductoJson.InfoFormulario> INFO_FORMULARIO_PRODUCTO = new ArrayList<>();
    public static List<ListadoProductoJson.Listado> PRODUCTOS_CARRITO = new ArrayList<>();

    public static SeguroPacientoJson SEGURO;
    public static MedicoJson MEDICO;

    public static HistorialClinicoJson HISTORIA_CLINICA;

    public static EspecialidadJson ESPECIALIDAD;

    public static PatologiaJson PATOLOGIA;

    public static DireccionesJson DIRECCION;

    public static ClinicaJson CLINICA;

    /**
     * Two separate fields of the same type; assigning one leaves the other untouched.
     */
    public static MedicoJson.CentrosSalud CENTRO_SALUD;
    public static MedicoJson.CentrosSalud CENTRO_SALUD_FROM_MEDICO_PERFIL;
    public static ComercioJson COMERCIO;
    public static ClinicasDisponiblesJson COMERCIO_DISPONIBLES;
    /**
     * These ids read 0 before any assignment, while IDPRODUCTO is a String that starts empty
     * instead.
     */
    public static int IDCITA =0;
    public static int IDRECETA =0;
    public static int IDPEDIDO =0;
    public static String IDPRODUCTO ="";

    public static int IDHISTORIAC =0;

    public static VerCitasJson.Listado CITA;

    public static TestRapidoJson TEST_RAPIDO;
    public static CategoriaAyudaJson CATEGORIA_AYUDA;
    public static ConsultaAyudaJson CONSULTA_AYUDA;

    /**
     * The explicit null matches Java's default for static fields, so PEDIDO_QR and PAGO_CITA_QR
     * both read null until assigned.
     */
    public static RegistrarPedidoQRJson PEDIDO_QR = null;

    public static PagoQRJson PAGO_CITA_QR = null;

    /**
     * These start null and nothing here assigns them, so a reader has to check for null before
     * invoking them; the same holds for the other interface fields below.
     */
    public static GaleriaInterface galeriaInterface = null;
    public static GaleriaInterface galeriaInterfaceSeleccion = null;


    /**
     * IDs and names are kept in separate lists, and nothing here keeps their sizes or order
     * aligned. Code that pairs them by index depends on the writer updating both together; the
     * same applies to the centro salud pair.
     */
    public static List<String> LISTADO_PACIENTE_ID = new ArrayList<>();
    public static List<String> LISTADO_PACIENTE_NOMBRE = new ArrayList<>();


    public static List<String> LISTADO_CENTRO_SALUD_ID = new ArrayList<>();
    public static List<String> LISTADO_CENTRO_SALUD_NOMBRE = new ArrayList<>();

    public static String CENTRO_MEDICO_SELECCIONADO_ID = "";
    public static String PACIENTE_SELECCIONADO_ID = "";

    /**
     * Starts as the text "0" rather than the empty string the neighbouring selection Strings use.
     */
    public static String CATEGORIA_ID_SELECCIONADA_PARA_CATEGORIA = "0";
    public static String USUARIO_PRESELECCIONADO_ID = "";
    public static String HORACITA = "";

    public static SeleccionarTarjetaInterface SELECCIONAR_TARJETA_INTERFACE = null;
    public static SeleccionarDireccionInterface SELECCIONAR_DIRECCION_INTERFACE = null;

    public static String FRAGMENT = "";

    public static ActualizarItemCarritoInterface actualizarItemCarritoInterface = null;
    public static OnClickInterface ONCLICKInterface = null;
    public static RegistrarInfoSeguroInterface REGISTRAR_INFO_SEGURO_INTERFACE = null;
    public static int IDPRODUCTO_INFO_SEGURO = 0;

    public static int TIPOUSUARIO= 0;

    public static FiltroCitaInterface FILTRO_CITA_INTERFACE = null;
    /**
     * Neither has an initializer, so both read null, not empty, until assigned.
     */
    public static String urlPago;
    public static String urlCallbackPago;
    public static List<SugerenciaJson> LISTADO_SUGERENCIAS = new ArrayList<>();
    public static CategoriaMarketPlaceJson categoria;
    public static List<CategoriaMarketPlaceJson> LISTADO_CATEGORIAS = new ArrayList<>();
    public static List<SegurosJson> LISTADO_SEGUROS = new ArrayList<>();
    public static List<CiudadJson> LISTADO_CIUDADES = new ArrayList<>();
    public static List<ModalidadCitaJson> LISTADO_MODALIDADES = new ArrayList<>();

    public static List<EspecialidadJson> LISTADO_ESPECIALIDADES = new ArrayList<>();

    public static List<PatologiaJson> LISTADO_PATOLOGIAS = new ArrayList<>();

    public static List<ClinicaJson> LISTADO_CENTROSMEDICOS = new ArrayList<>();

    public static List<ParentescosJson> LISTADO_PARENTESCOS = new ArrayList<>();

    public static List<TipoPacienteFrecuenciaJson> LISTADO_TIPO_PACIENTE_FRECUENCIA = new ArrayList<>();

    public static List<CiudadJson> LISTADO_CIUDADES_AS = new ArrayList<>();

    public static List<ClinicasDisponiblesJson> LISTADO_COMERCIOS_DISPONIBLES = new ArrayList<>();

    public static List<ComercioJson> LISTADO_COMERCIOS = new ArrayList<>();

    public static List<MedicoJson> LISTADO_MEDICOS = new ArrayList<>();

    /**
     * Typed as InfoFormProd, not InfoSeguro. Changes made through its setters are visible to every
     * other holder of the same instance.
     */
    public static InfoFormProd INFO_SEGURO_ITEM;

    /**
     * All three flags start false and keep the last value written until the process ends.
     */
    public static boolean OCULTAR_BTN_MAPA_CENTRO_SALUD = false;

    public static boolean OCULTAR_BTN_MAPA_MEDICO = false;
    public static boolean OCULTAR_BTN_MAPA_COMERCIO = false;


    public static HistorialClinicoJson.Detalle.Hijo AUX_HC;

    public static MedicoJson MEDICO_SELECCIONADO_FROM_PERFIL_MEDICO_BDF;

    public static List<HorarioMedicoPorCentroSaludJson> LISTADO_HORARIO_X_CENTROSALUD = new ArrayList<>();

    /**
     * ITEM_RECETA, PROFORMA, PEDIDO and CLINICADISPONIBLE each hold one object, and each reads
     * null until some code assigns it.
     */
    public static RecetaJson.Detalle ITEM_RECETA;

    public static RecetaJson.Proforma PROFORMA = null;

    public static DetallePedidoJson.Pedido PEDIDO = null;

    public static ClinicasDisponiblesJson CLINICADISPONIBLE = null;

    /**
     * Starts at 0 like the other int id fields above.
     */
    public static int IDDIRECCION = 0;
}
