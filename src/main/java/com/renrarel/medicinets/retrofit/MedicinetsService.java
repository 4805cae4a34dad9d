/*
 * Declares the app's backend HTTP API as a Retrofit interface. Each method maps one endpoint path,
 * resolved against the base URL of the Retrofit instance that builds it, to a Call whose response
 * body is parsed into Respuesta wrapping that endpoint's payload type. Data goes out in one of
 * three ways: a @Body object serialized by the configured converter, URL query parameters, or
 * multipart form parts for calls that upload a file. The methods share no state and enforce no
 * call order. Each returned Call runs once, either synchronously with execute or asynchronously
 * with enqueue, and needs clone to be retried.
 */
package com.renrarel.medicinets.retrofit;

import com.renrarel.medicinets.json.AceptarRechazarJson;
import com.renrarel.medicinets.json.CallCenterJson;
import com.renrarel.medicinets.json.CancelarPagoCitaQR;
import com.renrarel.medicinets.json.CancelarPagoQRJson;
import com.renrarel.medicinets.json.CategoriaAyudaJson;
import com.renrarel.medicinets.json.CategoriaMarketPlaceJson;
import com.renrarel.medicinets.json.CategoriasByComercioJson;
import com.renrarel.medicinets.json.CentrosSaludDeMedicoJson;
import com.renrarel.medicinets.json.CiudadJson;
import com.renrarel.medicinets.json.ClinicaJson;
import com.renrarel.medicinets.json.ClinicasDisponiblesJson;
import com.renrarel.medicinets.json.ComercioJson;
import com.renrarel.medicinets.json.ConfKeyCitaJson;
import com.renrarel.medicinets.json.ConfKeyPedidoJson;
import com.renrarel.medicinets.json.ConfKeyTarjetaJson;
import com.renrarel.medicinets.json.ConsultaAyudaJson;
import com.renrarel.medicinets.json.DetallePedidoJson;
import com.renrarel.medicinets.json.DireccionesJson;
import com.renrarel.medicinets.json.DonanteJson;
import com.renrarel.medicinets.json.EspecialidadJson;
import com.renrarel.medicinets.json.EstadoYaigoJSON;
import com.renrarel.medicinets.json.FamiliarJson;
import com.renrarel.medicinets.json.HistorialClinicoJson;
import com.renrarel.medicinets.json.HorarioDisponibleCitaJson;
import com.renrarel.medicinets.json.HorarioMedicoPorCentroSaludJson;
import com.renrarel.medicinets.json.ListadoProductoJson;
import com.renrarel.medicinets.json.MedicoJson;
import com.renrarel.medicinets.json.ModalJson;
import com.renrarel.medicinets.json.ModalidadCitaJson;
import com.renrarel.medicinets.json.PagoOnlineJson;
import com.renrarel.medicinets.json.PagoQRJson;
import com.renrarel.medicinets.json.ParentescosJson;
import com.renrarel.medicinets.json.PatologiaJson;
import com.renrarel.medicinets.json.PedidoMarketPlaceJson;
import com.renrarel.medicinets.json.PrecioCitaJson;
import com.renrarel.medicinets.json.PreguntaTestRapidoJson;
import com.renrarel.medicinets.json.RecetaJson;
import com.renrarel.medicinets.json.RegistrarPedidoQRJson;
import com.renrarel.medicinets.json.RegistroPacienteJson;
import com.renrarel.medicinets.json.SAClinicasPorCiudadJson;
import com.renrarel.medicinets.json.SeguroPacientoJson;
import com.renrarel.medicinets.json.SegurosJson;
import com.renrarel.medicinets.json.ServiciosMedicosJson;
import com.renrarel.medicinets.json.SugerenciaJson;
import com.renrarel.medicinets.json.TarjetaJson;
import com.renrarel.medicinets.json.TestRapidoJson;
import com.renrarel.medicinets.json.TipoDonacionJson;
import com.renrarel.medicinets.json.TipoPacienteFrecuenciaJson;
import com.renrarel.medicinets.json.TiposEnvioJson;
import com.renrarel.medicinets.json.TiposSegurosJson;
import com.renrarel.medicinets.json.UsuarioJson;
import com.renrarel.medicinets.json.ValidarPagoQRJson;
import com.renrarel.medicinets.json.VerCitasJson;
import com.renrarel.medicinets.json.VerSolicitudProformaJson;
import com.renrarel.medicinets.pojo.CancelarAceptarProformaPojo;
import com.renrarel.medicinets.pojo.CancelarPagoCitaOnlinePojo;
import com.renrarel.medicinets.pojo.CancelarPagoPedidoMarketPlaceOnlinePojo;
import com.renrarel.medicinets.pojo.CancelarSolicitudProforma;
import com.renrarel.medicinets.pojo.CentroMedicoIdPojo;
import com.renrarel.medicinets.pojo.CiudadIdPojo;
import com.renrarel.medicinets.pojo.ComercioIdPojo;
import com.renrarel.medicinets.pojo.CrearCitaPojo;
import com.renrarel.medicinets.pojo.DetalleCitaPojo;
import com.renrarel.medicinets.pojo.DireccionActualizarPojo;
import com.renrarel.medicinets.pojo.DireccionIdPojo;
import com.renrarel.medicinets.pojo.DireccionRegistrarPojo;
import com.renrarel.medicinets.pojo.EliminarFamiliarPojo;
import com.renrarel.medicinets.pojo.EliminarSeguroPacientePojo;
import com.renrarel.medicinets.pojo.EliminarTarjetaPojo;
import com.renrarel.medicinets.pojo.GenerarBluePrintPojo;
import com.renrarel.medicinets.pojo.HistoriaClinicaIdPojo;
import com.renrarel.medicinets.pojo.IdQRPojo;
import com.renrarel.medicinets.pojo.IdSolicitudRecetaPojo;
import com.renrarel.medicinets.pojo.LoginPojo;
import com.renrarel.medicinets.pojo.LoginRedesSocialPojo;
import com.renrarel.medicinets.pojo.MedicoIdPojo;
import com.renrarel.medicinets.pojo.ObtenerCategoriasPorComercioPojo;
import com.renrarel.medicinets.pojo.ObtenerCitasPojo;
import com.renrarel.medicinets.pojo.ObtenerComercioPojo;
import com.renrarel.medicinets.pojo.ObtenerConsultaAyudaPojo;
import com.renrarel.medicinets.pojo.ObtenerDetallePedidoPojo;
import com.renrarel.medicinets.pojo.ObtenerHorarioMedicoEnCSaludPojo;
import com.renrarel.medicinets.pojo.ObtenerHorariosDisponibleCitaPojo;
import com.renrarel.medicinets.pojo.ObtenerMedicosPojo;
import com.renrarel.medicinets.pojo.ObtenerPedidoPorClientePojo;
import com.renrarel.medicinets.pojo.ObtenerPrecioCitaPojo;
import com.renrarel.medicinets.pojo.ObtenerPrecioPedidoPojo;
import com.renrarel.medicinets.pojo.ObtenerProductoPojo;
import com.renrarel.medicinets.pojo.ObtenerServiciosMedicosPojo;
import com.renrarel.medicinets.pojo.ObtenerTarjetaPorClientePojo;
import com.renrarel.medicinets.pojo.ObtenerTiposDeSeguroPojo;
import com.renrarel.medicinets.pojo.PacienteIdPojo;
import com.renrarel.medicinets.pojo.PagarCitaQRPojo;
import com.renrarel.medicinets.pojo.PasswordPojo;
import com.renrarel.medicinets.pojo.ProductoIdPojo;
import com.renrarel.medicinets.pojo.RecetaIdPojo;
import com.renrarel.medicinets.pojo.RegistrarDispositivoPojo;
import com.renrarel.medicinets.pojo.RegistrarPagoCitaOnlinePojo;
import com.renrarel.medicinets.pojo.RegistrarPagoPedidoOnlineMarketPlacePojo;
import com.renrarel.medicinets.pojo.RegistrarPedidoEfectivoMarketPlacePojo;
import com.renrarel.medicinets.pojo.RegistrarPedidoPojo;
import com.renrarel.medicinets.pojo.RegistrarRespuestaTestRapidoPojo;
import com.renrarel.medicinets.pojo.RegistrarTarjetaPojo;
import com.renrarel.medicinets.pojo.RegistroPojo;
import com.renrarel.medicinets.pojo.ReprogramarCitaPojo;
import com.renrarel.medicinets.pojo.SolicitarPagoCitaOnlinePojo;
import com.renrarel.medicinets.pojo.SolicitarPedidoOnlineMarketPlacePojo;
import com.renrarel.medicinets.pojo.SolicitarPedidoQRPojo;
import com.renrarel.medicinets.pojo.SolicitarPedidoYaigo;
import com.renrarel.medicinets.pojo.SolicitarProformaPojo;
import com.renrarel.medicinets.pojo.YaigoEstadoPojo;
import com.renrarel.medicinets.pojo.YaigoPrecioPojo;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from these annotations alone. Editing a path string changes
 * the URL requested, and editing a return type changes how the response is deserialized. No other
 * code is involved, so both must stay in step with the server.
 */
public interface MedicinetsService {

    // 1. Cliente / Autenticación e Integraciones

    @POST("inicio_sesion_paciente")
    Call<Respuesta<UsuarioJson>> login(@Body LoginPojo logInPojo);

    /**
     * The device data travels only in the JSON body, and the payload is read as a String rather
     * than a structured type.
     */
    @POST("registrar_dispositivo")
    Call<Respuesta<String>> registrarDispositivo(@Body RegistrarDispositivoPojo registrarDispositivoPojo);

    /* Metodos de registro de Pacientes*/
    @POST("login_facebook")
    Call<Respuesta<UsuarioJson>> loginFacebook(@Body LoginRedesSocialPojo loginRedesSocialPojo);

    /**
     * Shares LoginRedesSocialPojo with loginFacebook, and both return UsuarioJson. Only the path
     * differs between the two calls.
     */
    @POST("login_google")
    Call<Respuesta<UsuarioJson>> loginGoogle(@Body LoginRedesSocialPojo loginRedesSocialPojo);

    /**
     * Shares RegistroPojo with registrarUsuarioGoogle, so a field added to that class is sent by
     * both registration paths wherever it is set.
     */
    @POST("registro_paciente_facebook")
    Call<Respuesta<UsuarioJson>> registrarUsuarioFacebook(@Body RegistroPojo registroPojo);

    /**
     * Same body and response types as registrarUsuarioFacebook; only the endpoint path differs.
     */
    @POST("registro_paciente_google")
    Call<Respuesta<UsuarioJson>> registrarUsuarioGoogle(@Body RegistroPojo registroPojo);

    /**
     * Sent as multipart/form-data. Each named RequestBody becomes a form field under exactly the
     * written name, which mixes camelCase such as razonSocial and fechaCumple, the upper-case NIT
     * and snake_case id_tipo_version. The caller wraps every text value in a RequestBody, whose
     * media type becomes that part's Content-Type. archivo is a MultipartBody.Part that carries
     * its own field name and filename, so its annotation has no name. Retrofit skips any part
     * whose argument is null, so passing null for archivo omits the file.
     */
    @Multipart
    @POST("registrar_paciente")
    Call<Respuesta<RegistroPacienteJson>> registrar(
            @Part("nombre") RequestBody nombre,
            @Part("celular") RequestBody celular,
            @Part("correo") RequestBody correo,
            @Part("razonSocial") RequestBody razonSocial,
            @Part("NIT") RequestBody NIT,
            @Part("idCiudad") RequestBody idCiudad,
            @Part("fechaCumple") RequestBody fechaCumple,
            @Part("genero") RequestBody genero,
            @Part MultipartBody.Part archivo,
            @Part("password") RequestBody password,
            @Part("id_tipo_version") RequestBody id_tipo_version
    );

    /**
     * Unlike registrar, this sends the password inside a JSON body rather than as a form part.
     */
    @POST("modificar_password_paciente")
    Call<Respuesta<String>> modificarPassword(@Body PasswordPojo passwordPojo);

    // 2. Perfiles de Usuario y Miembros de Familia
    
    @Multipart
    @POST("modificar_perfil_paciente")
    Call<Respuesta<UsuarioJson>> modificarPerfil(
            @Part("id_paciente") RequestBody id_paciente,
            @Part("nombre") RequestBody nombre,
            @Part("razonSocial") RequestBody razonSocial,
            @Part("NIT") RequestBody nit,
            @Part("idCiudad") RequestBody idCiudad,
            @Part("fechaCumple") RequestBody fechaCumple,
            @Part("genero") RequestBody genero,
            @Part MultipartBody.Part archivo
    );

    /**
     * A POST with a ProductoIdPojo body, whereas obtenerCiudad is a GET with nothing sent. The two
     * calls return the same List<CiudadJson> shape.
     */
    @POST("listar_ciudades_formulario")
    Call<Respuesta<List<CiudadJson>>> obtenerCiudadesFormulario(@Body ProductoIdPojo pojo);

    /**
     * Plain GET with no parameters. The whole city list comes from the server in one response.
     */
    @GET("listar_ciudades")
    Call<Respuesta<List<CiudadJson>>> obtenerCiudad();

    /**
     * Same response type as obtenerCiudad but a different path, so the server decides which cities
     * belong in this list.
     */
    @GET("listar_ciudades_alianza")
    Call<Respuesta<List<CiudadJson>>> obtenerCiudadAlianzaSeguro();

    /**
     * The Java parameter codigoAfiliado goes out under the part name codigo, so renaming the
     * parameter changes nothing on the wire. Renaming the annotation value would. As in registrar,
     * a null archivo is left out of the request.
     */
    @Multipart
    @POST("seguro/registrar")
    Call<Respuesta<String>> registrarSeguroPaciente(
            @Part("id_paciente") RequestBody id_paciente,
            @Part("id_seguro") RequestBody id_seguro,
            @Part("id_tipo_seguro") RequestBody id_tipo_seguro,
            @Part("codigo") RequestBody codigoAfiliado,
            @Part("numero_seguro") RequestBody numero_seguro,
            @Part MultipartBody.Part archivo
    );

    /**
     * Removal is identified entirely by the fields of EliminarSeguroPacientePojo; nothing travels
     * in the URL.
     */
    @POST("seguro/eliminar_seguro_paciente")
    Call<Respuesta<String>> eliminarSeguroPaciente(@Body EliminarSeguroPacientePojo eliminarSeguroPacientePojo);

    /**
     * Carries the same parts as registrarSeguroPaciente plus id_seguro_paciente, the only part
     * that is not sent at registration.
     */
    @Multipart
    @POST("seguro/editar")
    Call<Respuesta<String>> editarSeguroPaciente(
            @Part("id_paciente") RequestBody id_paciente,
            @Part("id_seguro") RequestBody id_seguro,
            @Part("id_tipo_seguro") RequestBody id_tipo_seguro,
            @Part("codigo") RequestBody codigoAfiliado,
            @Part("numero_seguro") RequestBody numero_seguro,
            @Part("id_seguro_paciente") RequestBody id_seguro_paciente,
            @Part MultipartBody.Part archivo
    );

    /**
     * GET with no parameters, returning every insurer the server lists.
     */
    @GET("seguro/listar")
    Call<Respuesta<List<SegurosJson>>> listarSeguros();

    /**
     * Takes the same PacienteIdPojo body as listarMiembrosFamilia and obtenerDireccionesPaciente,
     * so one id object can drive all three lookups.
     */
    @POST("seguro/listar_seguro_paciente")
    Call<Respuesta<List<SeguroPacientoJson>>> listarSegurosPaciente(@Body PacienteIdPojo pacienteIdPojo);

    /**
     * A POST with a filter body, unlike listarSeguros, which is a GET with none.
     */
    @POST("tipo_seguro/listar")
    Call<Respuesta<List<TiposSegurosJson>>> listarTiposDeSeguro(@Body ObtenerTiposDeSeguroPojo tiposDeSeguroPojo);

    /**
     * Links the new member to an existing patient through the id_paciente part. The relationship
     * is given by id_parentesco_miembro, a value from listarParentesco. The response parses as
     * UsuarioJson, the same type the login calls return.
     */
    @Multipart
    @POST("miembro_familia/registrar")
    Call<Respuesta<UsuarioJson>> registrarMiembroFamiliar(
            @Part("nombre") RequestBody nombre,
            @Part("celular") RequestBody celular,
            @Part("correo") RequestBody correo,
            @Part("idCiudad") RequestBody idCiudad,
            @Part("fechaCumple") RequestBody fechaCumple,
            @Part("genero") RequestBody genero,
            @Part("id_parentesco_miembro") RequestBody id_parentesco_miembro,
            @Part("id_paciente") RequestBody id_paciente,
            @Part MultipartBody.Part archivo
    );

    /**
     * Uses the parts of registrarMiembroFamiliar plus id_miembro, which registration does not
     * send.
     */
    @Multipart
    @POST("miembro_familia/editar")
    Call<Respuesta<UsuarioJson>> editarMiembroFamiliar(
            @Part("nombre") RequestBody nombre,
            @Part("celular") RequestBody celular,
            @Part("correo") RequestBody correo,
            @Part("idCiudad") RequestBody idCiudad,
            @Part("fechaCumple") RequestBody fechaCumple,
            @Part("genero") RequestBody genero,
            @Part("id_parentesco_miembro") RequestBody id_parentesco_miembro,
            @Part("id_miembro") RequestBody id_miembro,
            @Part("id_paciente") RequestBody id_paciente,
            @Part MultipartBody.Part archivo
    );

    /**
     * Deletion is keyed by the fields of EliminarFamiliarPojo in the JSON body.
     */
    @POST("miembro_familia/eliminar")
    Call<Respuesta<String>> eliminarMiembrosFamilia(@Body EliminarFamiliarPojo eliminarFamiliarPojo);

    /**
     * Same request body type as listarSegurosPaciente, but the response parses as
     * List<FamiliarJson>.
     */
    @POST("miembro_familia/listar")
    Call<Respuesta<List<FamiliarJson>>> listarMiembrosFamilia(@Body PacienteIdPojo pacienteIdPojo);

    /**
     * GET with no parameters; its entries supply the id_parentesco_miembro values used when
     * registering or editing a family member.
     */
    @GET("parentesco_miembro/listar")
    Call<Respuesta<List<ParentescosJson>>> listarParentesco();

    /**
     * The update, delete, list and register address calls below share the cliente/ path prefix.
     * Each sends a different body class and returns either a String or a list.
     */
    @POST("cliente/actualizar_direccion")
    Call<Respuesta<String>> actualizarDireccionPaciente(@Body DireccionActualizarPojo direccionActualizarPojo);

    /**
     * Only a DireccionIdPojo is sent, so the address is picked by the id that object holds.
     */
    @POST("cliente/eliminar_direccion")
    Call<Respuesta<String>> eliminarDireccionPaciente(@Body DireccionIdPojo direccionIdPojo);

    /**
     * Returns List<DireccionesJson>; every other address call in this group returns
     * Respuesta<String>.
     */
    @POST("cliente/listar_direccion")
    Call<Respuesta<List<DireccionesJson>>> obtenerDireccionesPaciente(@Body PacienteIdPojo pacienteIdPojo);

    /**
     * The result of registering an address is read as a String, like the update and delete
     * results.
     */
    @POST("cliente/registrar_direccion")
    Call<Respuesta<String>> registrarDireccionPaciente(@Body DireccionRegistrarPojo direccionRegistrarPojo);

    // 3. Servicios Médicos (Citas y Telemedicina)

    @POST("calendario_citas_medicas")
    Call<Respuesta<VerCitasJson>> listarCitas(@Body ObtenerCitasPojo obtenerCitasPojo);

    /**
     * Parsed into the nested VerCitasJson.Listado type. A change to that nested class changes how
     * both this detail and the enclosing calendar type are read.
     */
    @POST("cita_medica_detalle")
    Call<Respuesta<VerCitasJson.Listado>> obtenerDetalleCita(@Body DetalleCitaPojo detalleCitaPojo);

    /**
     * A POST whose values travel only in the query string; no body is sent. With id 42 and motivo
     * "viaje", the URL ends cancelar_cita_medica?id_cita_medica=42&motivo_estado=viaje. Retrofit
     * percent-encodes the String and drops the parameter entirely if motivo is null. The int is
     * always present.
     */
    @POST("cancelar_cita_medica")
    Call<Respuesta<String>> cancelarCitaMedica(@Query("id_cita_medica") int id, @Query("motivo_estado") String motivo);

    /**
     * Returns a list of HorarioDisponibleCitaJson, built from whatever criteria
     * ObtenerHorariosDisponibleCitaPojo carries.
     */
    @POST("cita/horario_disponible")
    Call<Respuesta<List<HorarioDisponibleCitaJson>>> obtenerHorariosDisponibleCita(@Body ObtenerHorariosDisponibleCitaPojo obtenerHorariosDisponibleCitaPojo);

    /**
     * Returns a single PrecioCitaJson object rather than a bare number, unlike
     * obtenerPrecioPedido.
     */
    @POST("cita/precio")
    Call<Respuesta<PrecioCitaJson>> obtenerPrecioCita(@Body ObtenerPrecioCitaPojo precioCitaPojo);

    /**
     * The reprogramming request is sent as a JSON body and its result is read as a String.
     */
    @POST("solicitar_reprogramacion_cita")
    Call<Respuesta<String>> reprogramarCita(@Body ReprogramarCitaPojo reprogramarCitaPojo);

    /**
     * Creating an appointment returns only a String payload, so no new record object comes back.
     */
    @POST("solicitar_cita")
    Call<Respuesta<String>> crearCita(@Body CrearCitaPojo crearCitaPojo);

    // 4. Catálogos Generales y Centros Médicos

    @GET("listar_centros_medicos")
    Call<Respuesta<List<ClinicaJson>>> verCentrosMedicos();

    /**
     * Shares the CentroMedicoIdPojo body class with obtenerMedicosPorCentroSalud but returns one
     * ClinicaJson.
     */
    @POST("detalle_centro_medico")
    Call<Respuesta<ClinicaJson>> verPerfilCentroSalud(@Body CentroMedicoIdPojo centroIdPojo);

    /**
     * Takes a MedicoIdPojo, like verPerfilMedico, but returns the list of health centres linked to
     * that doctor.
     */
    @POST("medico/centro_salud")
    Call<Respuesta<List<CentrosSaludDeMedicoJson>>> verCentrosMedicosPorMedico(@Body MedicoIdPojo pojo);

    /**
     * Returns a list of HorarioMedicoPorCentroSaludJson, one type per schedule entry.
     */
    @POST("cliente/horario_medico_centro_salud")
    Call<Respuesta<List<HorarioMedicoPorCentroSaludJson>>> obtenerHorarioMedicoPorCentroSalud(@Body ObtenerHorarioMedicoEnCSaludPojo horarioMedicoEnCSaludPojo);

    /**
     * Posts to the same listar_medicos path as obtenerMedicosPorCentroSalud. The two differ only
     * in body class, so the JSON fields each produces are the only difference the server sees.
     * Both parse List<MedicoJson>.
     */
    @POST("listar_medicos")
    Call<Respuesta<List<MedicoJson>>> listarMedicos(@Body ObtenerMedicosPojo

            obtenerMedicosPojo);

    /**
     * GET with no parameters, returning the full specialty list.
     */
    @GET("listar_especialidades")
    Call<Respuesta<List<EspecialidadJson>>> obtenerEspecialidades();

    /**
     * Same path and response type as listarMedicos; here the body is a CentroMedicoIdPojo.
     */
    @POST("listar_medicos")
    Call<Respuesta<List<MedicoJson>>> obtenerMedicosPorCentroSalud(@Body CentroMedicoIdPojo centroMedicoIdPojo);

    /**
     * Returns a single MedicoJson; listarMedicos returns a list of the same type.
     */
    @POST("mostrar_perfil_medico")
    Call<Respuesta<MedicoJson>> verPerfilMedico(@Body MedicoIdPojo pojo);

    /**
     * GET with no parameters.
     */
    @GET("modalidad_cita/listar")
    Call<Respuesta<List<ModalidadCitaJson>>> listarModalidadesCita();

    /**
     * Keyed by a CiudadIdPojo, the same body class SA_obtenerClinicasPorCiudad sends. The response
     * is one CallCenterJson object.
     */
    @POST("obtener_contacto_soporte/listar")
    Call<Respuesta<CallCenterJson>> obtenerContactoSoporte(@Body CiudadIdPojo ciudadIdPojo);

    // 5. Servicios Médicos (Cybersource y Pagos de Citas)

    @POST("cita_solicitar_pago_online")
    Call<Respuesta<ConfKeyCitaJson>> solicitarPagoCitaOnline(@Body SolicitarPagoCitaOnlinePojo pagoCitaOnlinePojo);

    /**
     * The result is read as a String. Nothing in this interface links it to the other payment
     * calls; any such link travels inside the body objects.
     */
    @POST("generar_blueprint")
    Call<Respuesta<String>> generarBluePrintCybersource(@Body GenerarBluePrintPojo generarBluePrintPojo);

    /**
     * Only the body ties this cancellation to an earlier solicitarPagoCitaOnline; the interface
     * does not enforce that order.
     */
    @POST("cancelar_pago_cita_online")
    Call<Respuesta<String>> cancelarPagoCitaOnline(@Body CancelarPagoCitaOnlinePojo cancelarPagoCitaOnlinePojo);

    /**
     * Records an online appointment payment. Like the cancel call, it depends on the caller for
     * sequencing after a payment request.
     */
    @POST("registrar_pago_cita_online")
    Call<Respuesta<String>> registrarPagoCitaOnline(@Body RegistrarPagoCitaOnlinePojo registrarPagoCitaOnlinePojo);

    // 6. Marketplace, Encuestas, Donaciones y Tarjetas

    @GET("listar_mp_categorias")
    Call<Respuesta<List<CategoriaMarketPlaceJson>>> obtenerCategorias();

    /**
     * Returns a single ModalJson, not a list like the neighbouring marketplace GETs.
     */
    @GET("listar_mp_modales")
    Call<Respuesta<ModalJson>> obtenerModal();

    /**
     * GET with no parameters.
     */
    @GET("listar_mp_sugerencias")
    Call<Respuesta<List<SugerenciaJson>>> obtenerSugerenciasMarketPlace();

    /**
     * Shares its path and body class with obtenerProductosPorComercio but declares a List payload.
     * The declared type alone decides how the same kind of response is parsed.
     */
    @POST("listar_mp_productos_por_comercio_paginado")
    Call<Respuesta<List<ListadoProductoJson>>> listarOpciones(@Body ObtenerProductoPojo obtenerProductoPojo);

    /**
     * Declares a single ListadoProductoJson for the same paginated endpoint that listarOpciones
     * reads as a list.
     */
    @POST("listar_mp_productos_por_comercio_paginado")
    Call<Respuesta<ListadoProductoJson>> obtenerProductosPorComercio(@Body ObtenerProductoPojo obtenerProductoPojo);

    /**
     * Returns a list of shops for the category fields in ObtenerComercioPojo.
     */
    @POST("listar_mp_comercios_por_categoria")
    Call<Respuesta<List<ComercioJson>>> obtenerComercioPorCategoria(@Body ObtenerComercioPojo comercioPojo);

    /**
     * Returns one ComercioJson for the id held by ComercioIdPojo.
     */
    @POST("detalle_mp_comercio")
    Call<Respuesta<ComercioJson>> verPerfilComercio(@Body ComercioIdPojo comercioIdPojo);

    /**
     * The payload is a boxed Double, so a missing value reaches the caller as null rather than
     * zero.
     */
    @POST("obtener_precio_pedido")
    Call<Respuesta<Double>> obtenerPrecioPedido(@Body ObtenerPrecioPedidoPojo precioPedidoPojo);

    /**
     * Returns a list of the product categories for the shop described in the body.
     */
    @POST("listar_categoria_producto_mp_comercio")
    Call<Respuesta<List<CategoriasByComercioJson>>> obtenerCategoriasPorComercio(@Body ObtenerCategoriasPorComercioPojo categoriasPorComercioPojo);

    /**
     * Returns a ConfKeyPedidoJson, a different type from the ConfKeyCitaJson returned by
     * solicitarPagoCitaOnline.
     */
    @POST("mp_pedido_solicitar_pago_online")
    Call<Respuesta<ConfKeyPedidoJson>> solicitarPedidoOnlineMarketPlace(@Body SolicitarPedidoOnlineMarketPlacePojo pedidoOnlineMarketPlacePojo);

    /**
     * Despite the listing path, the payload is one PedidoMarketPlaceJson object.
     */
    @POST("listar_mp_pedido_por_cliente")
    Call<Respuesta<PedidoMarketPlaceJson>> obtenerPedidosPorCliente(@Body ObtenerPedidoPorClientePojo obtenerPedidoPorClientePojo);

    /**
     * Returns one DetallePedidoJson for the order fields in the body.
     */
    @POST("listar_mp_detalle_pedido")
    Call<Respuesta<DetallePedidoJson>> obtenerDetallePedidoMarketPlace(@Body ObtenerDetallePedidoPojo obtenerDetallePedidoPojo);

    /**
     * The cancellation is identified entirely by its own body class.
     */
    @POST("cancelar_pago_mp_pedido_online")
    Call<Respuesta<String>> cancelarPagoPedidoMarketPlaceOnline(@Body CancelarPagoPedidoMarketPlaceOnlinePojo cancelarPagoPedidoMarketPlaceOnlinePojo);

    /**
     * Registers an online marketplace payment and reads the result as a String.
     */
    @POST("registrar_pago_mp_pedido_online")
    Call<Respuesta<String>> registrarPagoPedidoOnlineMarketPlace(@Body RegistrarPagoPedidoOnlineMarketPlacePojo registrarPagoPedidoOnlineMarketPlacePojo);

    /**
     * The cash-order path has its own body class, separate from the online payment flow.
     */
    @POST("registrar_mp_pedido_efectivo")
    Call<Respuesta<String>> registrarPedidoEfectivoMarketPlace(@Body RegistrarPedidoEfectivoMarketPlacePojo registrarPedidoEfectivoMarketPlacePojo);

    /**
     * Submits survey answers as a JSON body and reads the result as a String.
     */
    @POST("registrar_respuestas")
    Call<Respuesta<String>> registrarRespuesta(@Body RegistrarRespuestaTestRapidoPojo registrarRespuestaTestRapido);

    /**
     * GET with a query value; id_patologia 3 requests listar_encuestas?id_patologia=3.
     */
    @GET("listar_encuestas")
    Call<Respuesta<List<TestRapidoJson>>> verEncuestas(@Query("id_patologia") int id_patologia);

    /**
     * Same query style as verEncuestas; id_encuesta 7 requests mostrar_encuesta?id_encuesta=7.
     */
    @GET("mostrar_encuesta")
    Call<Respuesta<List<PreguntaTestRapidoJson>>> verPreguntasEncuesta(@Query("id_encuesta") int id_encuesta);

    /**
     * GET with no parameters.
     */
    @GET("comercio/listar_tipo_envio")
    Call<Respuesta<List<TiposEnvioJson>>> verListaTiposEnvio();

    /**
     * GET with no parameters, returning a ConfKeyTarjetaJson; the appointment and order requests
     * return their own key types.
     */
    @GET("generar_confkey")
    Call<Respuesta<ConfKeyTarjetaJson>> generarConfKeyCybersource();

    /**
     * GET with no parameters.
     */
    @GET("listar_tipo_donacion")
    Call<Respuesta<List<TipoDonacionJson>>> verTipoDeDonacion();

    /**
     * GET with no parameters.
     */
    @GET("listado_paciente_frecuencia")
    Call<Respuesta<List<TipoPacienteFrecuenciaJson>>> verListaTiposPacienteFrecuecia();

    /**
     * A POST with no body; all five values go in the query string in declared order. With 1, 2,
     * 10, "A" and 0, the URL ends
     * registrar_donacion?id_tipo_donacion=1&id_patologia=2&id_paciente=10&grupo_sanguineo=A&uso_donacion=0.
     * The ints are always sent. grupo_sanguineo is percent-encoded and is dropped if null.
     */
    @POST("registrar_donacion")
    Call<Respuesta<String>> registrarDonacion(
            @Query("id_tipo_donacion") int id_tipo_donacion,
            @Query("id_patologia") int id_patologia,
            @Query("id_paciente") int id_paciente,
            @Query("grupo_sanguineo") String grupo_sanguineo,
            @Query("uso_donacion") int uso_donacion);

    /**
     * Returns the list of cards for the client identified in the body.
     */
    @POST("listar_mp_tarjeta_por_cliente")
    Call<Respuesta<List<TarjetaJson>>> listarTarjetasPorCliente(@Body ObtenerTarjetaPorClientePojo obtenerTarjetaPorClientePojo);

    /**
     * Card data goes in the JSON body; the result is a String.
     */
    @POST("registrar_mp_tarjeta")
    Call<Respuesta<String>> registrarTarjeta(@Body RegistrarTarjetaPojo registrarTarjetaPojo);

    /**
     * Deletion is keyed by the fields of EliminarTarjetaPojo.
     */
    @POST("eliminar_mp_tarjeta")
    Call<Respuesta<String>> eliminarTarjeta(@Body EliminarTarjetaPojo eliminarTarjetaPojo);

    /**
     * The uso_donacion query name matches the parameter registrarDonacion sends. With uso 0 the
     * URL ends listar_donaciones?uso_donacion=0.
     */
    @GET("listar_donaciones")
    Call<Respuesta<List<DonanteJson>>> verDonantes(@Query("uso_donacion") int uso);

    // 7. Recetas Médicas (Telemedicina)

    @POST("medico/detalle_receta")
    Call<Respuesta<RecetaJson>> obtenerReceta(@Body RecetaIdPojo recetaIdPojo);

    // 8. Servicios de Pagos y Farmacias (QR y Pasarelas)

    @POST("servicio_medico/listar")
    Call<Respuesta<List<ServiciosMedicosJson>>> obtenerServiciosMedicos(@Body ObtenerServiciosMedicosPojo obtenerServiciosMedicosPojo);

    /**
     * GET with no parameters.
     */
    @GET("listar_patologias")
    Call<Respuesta<List<PatologiaJson>>> verListaPatologias();

    /**
     * RegistrarPedidoPojo is also the body of solicitarPagoRecetaOnline and solicitarProformaQR. Any
     * field added to it is sent to all three endpoints wherever it is set.
     */
    @POST("cliente/registrar_receta_pedido_efectivo")
    Call<Respuesta<String>> registrarPedidoRecetaEfectivo(@Body RegistrarPedidoPojo pedido);

    /**
     * Returns a list of ValidarPagoQRJson, while the cancel calls below return single objects. All
     * three take the same IdQRPojo body.
     */
    @POST("integracion/Estado_qr")
    Call<Respuesta<List<ValidarPagoQRJson>>> validarPagoQR(@Body IdQRPojo idQRPojo);

    /**
     * Same body as validarPagoQR but a different path and a single CancelarPagoQRJson result.
     */
    @POST("integracion/Cancelar_qr")
    Call<Respuesta<CancelarPagoQRJson>> cancelarPagoQR(@Body IdQRPojo idQRPojo);

    /**
     * Same IdQRPojo body again; only the path and the CancelarPagoCitaQR result type distinguish
     * it from cancelarPagoQR.
     */
    @POST("integracion/Cancelar_qr_cita_medica")
    Call<Respuesta<CancelarPagoCitaQR>> cancelarPagoCitaQR(@Body IdQRPojo idQRPojo);

    /**
     * Returns a PagoQRJson from a PagarCitaQRPojo. The QR id later fed to the validate and cancel
     * calls travels in IdQRPojo, not through any shared state here.
     */
    @POST("integracion/GenerarQrCitaMedica")
    Call<Respuesta<PagoQRJson>> solicitarPagoQR(@Body PagarCitaQRPojo pagarCitaQRPojo);

    /**
     * This posts the same body type as registrarPedidoRecetaEfectivo, but the response is parsed as
     * PagoOnlineJson instead of a String.
     */
    @POST("cliente/salud_receta_solicitar_pago_online")
    Call<Respuesta<PagoOnlineJson>> solicitarPagoRecetaOnline(@Body RegistrarPedidoPojo pedido);

    /**
     * Uses its own SolicitarProformaPojo and returns a String. solicitarProformaQR instead sends a
     * RegistrarPedidoPojo.
     */
    @POST("cliente/solicitar_proforma_sucursal")
    Call<Respuesta<String>> solicitarProforma(@Body SolicitarProformaPojo pedido);

    /**
     * Shares the RegistrarPedidoQRJson result type with solicitarProformaQR while sending a
     * different body class.
     */
    @POST("cliente/registrar_pedido_qr")
    Call<Respuesta<RegistrarPedidoQRJson>> registrarPedidoQR(@Body SolicitarPedidoQRPojo pedidoQRPojo);

    /**
     * Parses the same RegistrarPedidoQRJson as registrarPedidoQR.
     */
    @POST("cliente/registrar_pedido_proforma_qr")
    Call<Respuesta<RegistrarPedidoQRJson>> solicitarProformaQR(@Body RegistrarPedidoPojo pedido);

    /**
     * The body class name has no Pojo suffix, unlike most bodies here. The result is read as a
     * String.
     */
    @POST("cliente/cancelar_solicitud_proforma_de_la_receta")
    Call<Respuesta<String>> cancelarSolicitudProforma(@Body CancelarSolicitudProforma cancelarSolicitudProforma);

    /**
     * GET with no parameters, returning a list of ClinicasDisponiblesJson.
     */
    @GET("cliente/listar_farmacias_disponibles_pedido")
    Call<Respuesta<List<ClinicasDisponiblesJson>>> verComercioComprasReceta();

    /**
     * Same CiudadIdPojo body as obtenerContactoSoporte, returning a list of
     * SAClinicasPorCiudadJson.
     */
    @POST("alianza/obtener_clinicas_sa")
    Call<Respuesta<List<SAClinicasPorCiudadJson>>> SA_obtenerClinicasPorCiudad(@Body CiudadIdPojo pojo);

    /**
     * Shares YaigoEstadoPojo with SolicitudCancelar. The same object can query the state and then
     * request cancellation, but only the state call returns a structured EstadoYaigoJSON.
     */
    @POST("integracion/solicitudEstadoYaigo")
    Call<Respuesta<EstadoYaigoJSON>> SolicitudEstadoYaigo(@Body YaigoEstadoPojo pojo);

    /**
     * The price is read as a String, not as the Double that obtenerPrecioPedido returns.
     */
    @POST("integracion/solicitarprecio")
    Call<Respuesta<String>> SolicitarPrecioYaigo(@Body YaigoPrecioPojo pojo);

    /**
     * Same body class as SolicitudEstadoYaigo; the result is read only as a String.
     */
    @POST("integracion/solicitudcancelar")
    Call<Respuesta<String>> SolicitudCancelar(@Body YaigoEstadoPojo pojo);

    /**
     * Sends a SolicitarPedidoYaigo body and reads the result as a String.
     */
    @POST("integracion/pedidosolicitarMedicinets")
    Call<Respuesta<String>> SolicitarPedidoYaigo(@Body SolicitarPedidoYaigo solicitarPedidoYaigo);

    // 9. Consultas y Ayuda, Historias Clínicas y Otros Varios

    @POST("listar_consulta_ayuda")
    Call<Respuesta<List<ConsultaAyudaJson>>> listarConsultaPorCategoria(@Body ObtenerConsultaAyudaPojo consultaAyudaPojo);

    /**
     * GET with no parameters, returning the help categories.
     */
    @GET("listar_categoria_ayuda")
    Call<Respuesta<List<CategoriaAyudaJson>>> listarCategoriasAyuda();

    /**
     * Returns one HistorialClinicoJson for the id in HistoriaClinicaIdPojo.
     */
    @POST("cliente/detalle_historia_clinica")
    Call<Respuesta<HistorialClinicoJson>> obtenerHistoriaClinica(@Body HistoriaClinicaIdPojo pojo);

    /**
     * Returns one VerSolicitudProformaJson for the request id in the body.
     */
    @POST("cliente/ver_solicitud_proforma_de_la_receta")
    Call<Respuesta<VerSolicitudProformaJson>> verSolicitudProforma(@Body IdSolicitudRecetaPojo idSolicitudRecetaPojo);

    /**
     * One endpoint handles both accepting and rejecting a quote. Which outcome applies is carried
     * inside CancelarAceptarProformaPojo, and the result is an AceptarRechazarJson either way.
     */
    @POST("cliente/aceptar_o_cancelar_proforma")
    Call<Respuesta<AceptarRechazarJson>> rechazarOaceptarProforma(@Body CancelarAceptarProformaPojo cancelarAceptarProformaPojo);
}
