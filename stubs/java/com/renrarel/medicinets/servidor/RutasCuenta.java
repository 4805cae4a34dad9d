package com.renrarel.medicinets.servidor;

import com.renrarel.medicinets.json.DireccionesJson;
import com.renrarel.medicinets.json.FamiliarJson;
import com.renrarel.medicinets.json.ParentescosJson;
import com.renrarel.medicinets.json.RegistroPacienteJson;
import com.renrarel.medicinets.json.SeguroPacientoJson;
import com.renrarel.medicinets.json.SegurosJson;
import com.renrarel.medicinets.json.TarjetaJson;
import com.renrarel.medicinets.json.TiposSegurosJson;
import com.renrarel.medicinets.json.UsuarioJson;
import com.renrarel.medicinets.pojo.DireccionActualizarPojo;
import com.renrarel.medicinets.pojo.DireccionIdPojo;
import com.renrarel.medicinets.pojo.DireccionRegistrarPojo;
import com.renrarel.medicinets.pojo.EliminarFamiliarPojo;
import com.renrarel.medicinets.pojo.EliminarSeguroPacientePojo;
import com.renrarel.medicinets.pojo.EliminarTarjetaPojo;
import com.renrarel.medicinets.pojo.LoginPojo;
import com.renrarel.medicinets.pojo.LoginRedesSocialPojo;
import com.renrarel.medicinets.pojo.ObtenerTarjetaPorClientePojo;
import com.renrarel.medicinets.pojo.ObtenerTiposDeSeguroPojo;
import com.renrarel.medicinets.pojo.PacienteIdPojo;
import com.renrarel.medicinets.pojo.PasswordPojo;
import com.renrarel.medicinets.pojo.RegistrarDispositivoPojo;
import com.renrarel.medicinets.pojo.RegistrarFamiliarPojo;
import com.renrarel.medicinets.pojo.RegistrarSeguroPacientePojo;
import com.renrarel.medicinets.pojo.RegistrarTarjetaPojo;
import com.renrarel.medicinets.pojo.RegistroPojo;
import com.renrarel.medicinets.retrofit.Respuesta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import static com.renrarel.medicinets.servidor.Estado.con;
import static com.renrarel.medicinets.servidor.Estado.filtrar;
import static com.renrarel.medicinets.servidor.Estado.mezcla;
import static com.renrarel.medicinets.servidor.Estado.primero;

/** Stand-in server, accounts: log-in, profile, family members, addresses, insurance, cards. */
class RutasCuenta extends Rutas {

    @Override
    void rutas() {
        r("inicio_sesion_paciente", p -> {
            LoginPojo l = p.cuerpo(LoginPojo.class);
            Estado.Paciente pa = exigir(primero(e.pacientes, x -> x.usuario.getCorreo().equalsIgnoreCase(l.correo)
                    && !x.password.isEmpty() && x.password.equals(l.password)), "Correo o contraseña incorrectos");
            return new Respuesta<>("0", "Bienvenido", usuario(pa));
        });
        r("login_google", p -> social(p.cuerpo(LoginRedesSocialPojo.class), true));
        r("login_facebook", p -> social(p.cuerpo(LoginRedesSocialPojo.class), false));
        r("registro_paciente_google", p -> new Respuesta<>("0", "Cuenta creada correctamente", usuario(registrar(p.cuerpo(RegistroPojo.class), "", null))));
        r("registro_paciente_facebook", p -> new Respuesta<>("0", "Cuenta creada correctamente", usuario(registrar(p.cuerpo(RegistroPojo.class), "", null))));
        r("registrar_paciente", p -> {
            String password = p.partes.getOrDefault("password", "");
            exigir(!password.isEmpty(), "Ingrese una contraseña");
            Estado.Paciente pa = registrar(p.partes(RegistroPojo.class), password, guardar(p, "imagen", "fotos"));
            return new Respuesta<>("0", "Cuenta creada correctamente", con(usuario(pa), RegistroPacienteJson.class, "nombre_usuario", pa.usuario.getCorreo()));
        });
        r("modificar_password_paciente", p -> {
            PasswordPojo c = p.cuerpo(PasswordPojo.class);
            Estado.Paciente pa = cuenta(c.getId_paciente());
            exigir(pa.password.equals(c.getPassword_actual()), "La contraseña actual no es correcta");
            pa.password = c.getPassword_nuevo();
            return hecho("Contraseña actualizada correctamente");
        });
        r("modificar_perfil_paciente", p -> {
            Estado.Paciente pa = cuenta(p.partes.get("id_paciente"));
            RegistroPojo cambios = p.partes(RegistroPojo.class);
            cambios.correo = null;
            cambios.celular = null;
            // the caller names the photo part: take whichever file part came
            editarPaciente(pa, cambios, p.archivos.isEmpty() ? null : guardar(p, p.archivos.keySet().iterator().next(), "fotos"));
            return new Respuesta<>("0", "Perfil actualizado", usuario(pa));
        });
        r("registrar_dispositivo", p -> {
            RegistrarDispositivoPojo d = p.cuerpo(RegistrarDispositivoPojo.class);
            cuenta(d.getId_cliente());
            e.dispositivos.removeIf(x -> Objects.equals(x.getIdPush(), d.getIdPush()));
            e.dispositivos.add(d);
            return hecho("Dispositivo registrado");
        });
        r("listar_ciudades", p -> ok(e.ciudades));
        r("listar_ciudades_formulario", p -> ok(e.ciudades));
        r("parentesco_miembro/listar", p -> ok(e.parentescos));

        r("miembro_familia/listar", p -> ok(cuenta(p.cuerpo(PacienteIdPojo.class).id_paciente).miembros));
        r("miembro_familia/registrar", p -> {
            RegistrarFamiliarPojo f = p.partes(RegistrarFamiliarPojo.class);
            Estado.Paciente pa = cuenta(f.id_paciente);
            exigir(f.nombre != null && !f.nombre.trim().isEmpty(), "Ingrese el nombre del familiar");
            FamiliarJson m = miembro(con(null, FamiliarJson.class, "id", e.nuevoId(), "razonSocial", "", "NIT", "",
                    "imagen", "", "imagenRedSocial", ""), f, guardar(p, "imagen", "fotos"));
            pa.miembros.add(m);
            return new Respuesta<>("0", "Familiar registrado correctamente", con(m, UsuarioJson.class));
        });
        r("miembro_familia/editar", p -> {
            RegistrarFamiliarPojo f = p.partes(RegistrarFamiliarPojo.class);
            String idMiembro = p.partes.get("id_miembro");
            Estado.Paciente pa = cuenta(f.id_paciente);
            String foto = guardar(p, "imagen", "fotos");
            if (pa.usuario.getId().equals(idMiembro)) {
                // the app sends the member preferences' phone and mail here even for the patient
                f.celular = null;
                f.correo = null;
                editarPaciente(pa, f, foto);
                return new Respuesta<>("0", "Datos actualizados", usuario(pa));
            }
            int i = pa.miembros.indexOf(exigir(primero(pa.miembros, m -> m.getId().equals(idMiembro)), "Familiar no encontrado"));
            pa.miembros.set(i, miembro(pa.miembros.get(i), f, foto));
            return new Respuesta<>("0", "Datos actualizados", con(pa.miembros.get(i), UsuarioJson.class));
        });
        r("miembro_familia/eliminar", p -> {
            EliminarFamiliarPojo f = p.cuerpo(EliminarFamiliarPojo.class);
            exigir(cuenta(f.getId_paciente()).miembros.removeIf(m -> m.getId().equals(f.getId_miembro())), "Familiar no encontrado");
            return hecho("Familiar retirado correctamente");
        });

        r("cliente/listar_direccion", p -> ok(cuenta(p.cuerpo(PacienteIdPojo.class).id_paciente).direcciones));
        r("cliente/registrar_direccion", p -> {
            DireccionRegistrarPojo d = p.cuerpo(DireccionRegistrarPojo.class);
            cuenta(d.id_paciente).direcciones.add(con(d, DireccionesJson.class, "id", Integer.valueOf(e.nuevoId())));
            return hecho("Dirección registrada correctamente");
        });
        r("cliente/actualizar_direccion", p -> {
            DireccionActualizarPojo d = p.cuerpo(DireccionActualizarPojo.class);
            exigir(e.pacientes.stream().anyMatch(pa -> pa.direcciones.stream().anyMatch(x -> x.getId() == d.id_direccion)), "Dirección no encontrada");
            for (Estado.Paciente pa : e.pacientes) {
                pa.direcciones.replaceAll(x -> x.getId() == d.id_direccion ? con(d, DireccionesJson.class, "id", d.id_direccion) : x);
            }
            return hecho("Dirección actualizada correctamente");
        });
        r("cliente/eliminar_direccion", p -> {
            int id = p.cuerpo(DireccionIdPojo.class).id_direccion;
            exigir(e.pacientes.stream().anyMatch(pa -> pa.direcciones.removeIf(d -> d.getId() == id)), "Dirección no encontrada");
            return hecho("Dirección eliminada correctamente");
        });

        r("seguro/listar", p -> ok(e.seguros));
        r("tipo_seguro/listar", p -> ok(e.tiposSeguro.getOrDefault("" + p.cuerpo(ObtenerTiposDeSeguroPojo.class).id_seguro, new ArrayList<>())));
        r("seguro/listar_seguro_paciente", p -> {
            int id = p.cuerpo(PacienteIdPojo.class).id_paciente;
            return ok(filtrar(e.segurosPaciente, s -> s.getIdCliente().equals("" + id)));
        });
        r("seguro/registrar", p -> {
            e.segurosPaciente.add(seguro(p, e.nuevoId(), ""));
            return hecho("Seguro registrado correctamente");
        });
        r("seguro/editar", p -> {
            String id = p.partes.get("id_seguro_paciente");
            SeguroPacientoJson antes = exigir(primero(e.segurosPaciente, s -> s.getId().equals(id)), "Seguro no encontrado");
            e.segurosPaciente.set(e.segurosPaciente.indexOf(antes), seguro(p, id, (String) antes.getFotoSeguro()));
            return hecho("Seguro actualizado correctamente");
        });
        r("seguro/eliminar_seguro_paciente", p -> {
            int id = p.cuerpo(EliminarSeguroPacientePojo.class).getId_seguro();
            exigir(e.segurosPaciente.removeIf(s -> s.getId().equals("" + id)), "Seguro no encontrado");
            return hecho("Seguro eliminado correctamente");
        });

        r("listar_mp_tarjeta_por_cliente", p -> ok(cuenta(p.cuerpo(ObtenerTarjetaPorClientePojo.class).id_cliente).tarjetas));
        r("registrar_mp_tarjeta", p -> {
            RegistrarTarjetaPojo t = p.cuerpo(RegistrarTarjetaPojo.class);
            exigir(t.signature != null && !t.signature.isEmpty(), "Datos de la tarjeta no válidos");
            guardarTarjeta(cuenta(t.id_cliente), t.signature, t.nombres, t.apellidos, t.correo);
            return hecho("Su tarjeta fue registrada correctamente");
        });
        r("eliminar_mp_tarjeta", p -> {
            int id = p.cuerpo(EliminarTarjetaPojo.class).getId_tarjeta();
            exigir(e.pacientes.stream().anyMatch(pa -> pa.tarjetas.removeIf(t -> t.getId().equals("" + id))), "Tarjeta no encontrada");
            return hecho("Tarjeta eliminada correctamente");
        });
    }

    private UsuarioJson usuario(Estado.Paciente pa) {
        return con(pa.usuario, UsuarioJson.class, "miembros", pa.miembros, "version_app", e.versionApp);
    }

    /** A known Google/Facebook id or e-mail logs in ("0"); an unknown account must register ("1"). */
    private Respuesta<UsuarioJson> social(LoginRedesSocialPojo l, boolean google) {
        String id = google ? l.idGoogle : l.idFacebook;
        Estado.Paciente pa = primero(e.pacientes, x -> id != null && !id.isEmpty() && id.equals(google ? x.idGoogle : x.idFacebook)
                || l.correo != null && !l.correo.isEmpty() && l.correo.equalsIgnoreCase(x.usuario.getCorreo()));
        if (pa == null) {
            return new Respuesta<>("1", "Complete sus datos para crear su cuenta", null);
        }
        if (google) {
            pa.idGoogle = id;
        } else {
            pa.idFacebook = id;
        }
        return new Respuesta<>("0", "Bienvenido", usuario(pa));
    }

    private Estado.Paciente cuenta(Object id) {
        return exigir(e.paciente(id), "Paciente no encontrado");
    }

    private Estado.Paciente registrar(RegistroPojo r, String password, String foto) {
        exigir(r.correo != null && !r.correo.trim().isEmpty() && r.nombre != null && !r.nombre.trim().isEmpty(), "Ingrese su nombre y correo");
        exigir(primero(e.pacientes, x -> x.usuario.getCorreo().equalsIgnoreCase(r.correo.trim())) == null, "El correo ya está registrado");
        Estado.Paciente pa = new Estado.Paciente();
        pa.password = password;
        pa.idGoogle = r.idGoogle == null ? "" : r.idGoogle;
        pa.idFacebook = r.idFacebook == null ? "" : r.idFacebook;
        pa.usuario = con(r, UsuarioJson.class, "id", e.nuevoId(), "correo", r.correo.trim(), "imagen", foto == null ? "" : foto,
                "imagenRedSocial", r.imagenRedSocial == null ? "" : r.imagenRedSocial, "nombreCiudad", e.nombreCiudad(r.idCiudad));
        e.pacientes.add(pa);
        return pa;
    }

    private void editarPaciente(Estado.Paciente pa, Object cambios, String foto) {
        pa.usuario = mezcla(pa.usuario, cambios, UsuarioJson.class);
        pa.usuario.setNombreCiudad(e.nombreCiudad(pa.usuario.getIdCiudad()));
        if (foto != null) {
            pa.usuario.setImagen(foto);
        }
    }

    private FamiliarJson miembro(FamiliarJson m, RegistrarFamiliarPojo f, String foto) {
        ParentescosJson pa = primero(e.parentescos, x -> x.getId().equals("" + f.id_parentesco_miembro));
        return con(mezcla(m, f, FamiliarJson.class), FamiliarJson.class, "nombreCiudad", e.nombreCiudad(f.idCiudad),
                "parentesco", pa == null ? "" : pa.getNombre(), "imagen", foto == null ? m.getImagen() : foto);
    }

    /** The insurance of the parts of p (seguro/registrar or seguro/editar). */
    private SeguroPacientoJson seguro(ServidorMedicinets.Peticion p, String id, String fotoAnterior) {
        RegistrarSeguroPacientePojo s = p.partes(RegistrarSeguroPacientePojo.class);
        SegurosJson seguro = primero(e.seguros, x -> x.getId().equals("" + s.id_seguro));
        List<TiposSegurosJson> tipos = e.tiposSeguro.getOrDefault("" + s.id_seguro, new ArrayList<>());
        TiposSegurosJson tipo = primero(tipos, x -> x.getId().equals("" + s.id_tipo_seguro));
        exigir(seguro != null && tipo != null && e.titular(s.id_paciente) != null, "Seguro o tipo de seguro no válido");
        String foto = guardar(p, "foto", "seguros");
        return con(s, SeguroPacientoJson.class, "id", id, "id_cliente", "" + s.id_paciente, "id_grupo_seguro", tipo.getId(),
                "foto_seguro", foto == null ? fotoAnterior : foto, "aprobado", "1", "eliminado", "0",
                "nombre_tipo_seguro", tipo.getNombre(), "nombre_seguro", seguro.getNombre());
    }

    /** Saves a card of which the server sees only the encrypted data: its last four digits, if any. */
    void guardarTarjeta(Estado.Paciente pa, String firma, String nombres, String apellidos, String correo) {
        String digitos = "0000" + firma.replaceAll("\\D", "");
        pa.tarjetas.add(con(null, TarjetaJson.class, "id", e.nuevoId(), "nombres", nombres, "apellidos", apellidos, "correo", correo,
                "nro_tarjeta_sufijo", digitos.substring(digitos.length() - 4), "exp_mes", "12", "exp_year", "2030", "tipo", "001"));
    }
}
