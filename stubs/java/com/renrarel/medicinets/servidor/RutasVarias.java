package com.renrarel.medicinets.servidor;

import com.google.gson.JsonObject;
import com.renrarel.medicinets.json.DonanteJson;
import com.renrarel.medicinets.json.PatologiaJson;
import com.renrarel.medicinets.json.PreguntaTestRapidoJson;
import com.renrarel.medicinets.json.TestRapidoJson;
import com.renrarel.medicinets.json.TipoDonacionJson;
import com.renrarel.medicinets.pojo.ObtenerConsultaAyudaPojo;
import com.renrarel.medicinets.pojo.RegistrarRespuestaTestRapidoPojo;

import java.util.ArrayList;
import java.util.List;

import static com.renrarel.medicinets.servidor.Estado.ahora;
import static com.renrarel.medicinets.servidor.Estado.con;
import static com.renrarel.medicinets.servidor.Estado.filtrar;
import static com.renrarel.medicinets.servidor.Estado.primero;
import static com.renrarel.medicinets.servidor.Estado.texto;

/** Stand-in server: home screen content, help, quick tests and donations. */
class RutasVarias extends Rutas {

    @Override
    void rutas() {
        r("listar_mp_modales", p -> ok(e.modal));
        r("listar_mp_sugerencias", p -> ok(filtrar(e.sugerencias, s -> "1".equals(s.getVisible()))));
        r("listar_categoria_ayuda", p -> ok(e.categoriasAyuda));
        r("listar_consulta_ayuda", p -> ok(e.consultasAyuda.getOrDefault("" + p.cuerpo(ObtenerConsultaAyudaPojo.class).getId_categoria_ayuda(), new ArrayList<>())));
        r("listar_encuestas", p -> {
            int id = p.query("id_patologia");
            return ok(filtrar(e.encuestas, t -> id == 0 || t.getIdPatologia().equals("" + id)));
        });
        r("mostrar_encuesta", p -> {
            TestRapidoJson t = encuesta(p.query("id_encuesta"));
            return ok(List.of(con(t, PreguntaTestRapidoJson.class, "preguntas", e.preguntas.get(t.getId()))));
        });
        r("registrar_respuestas", p -> {
            RegistrarRespuestaTestRapidoPojo r = p.cuerpo(RegistrarRespuestaTestRapidoPojo.class);
            TestRapidoJson t = encuesta(r.id_encuesta);
            exigir(e.titular(r.id_paciente), "Paciente no encontrado");
            List<PreguntaTestRapidoJson.Pregunta> preguntas = e.preguntas.get(t.getId());
            exigir(r.respuestas != null && r.respuestas.size() == preguntas.size(), "Responda todas las preguntas del test");
            long si = preguntas.stream().flatMap(x -> x.getRespuestas().stream())
                    .filter(x -> r.respuestas.contains(Integer.parseInt(x.getIdRespuesta())) && x.getRespuesta().equals("Sí")).count();
            e.respuestasTest.add(r);
            return hecho(si >= Integer.parseInt(t.getValorAlerta())
                    ? "Respondió sí a " + si + " síntomas de " + t.getPatologia() + ": le recomendamos consultar a un médico"
                    : "Sin riesgo aparente de " + t.getPatologia());
        });
        r("listar_tipo_donacion", p -> ok(e.tiposDonacion));
        r("registrar_donacion", p -> {
            int uso = p.query("uso_donacion");
            TipoDonacionJson t = exigir(primero(e.tiposDonacion, x -> x.getId().equals("" + p.query("id_tipo_donacion"))), "Tipo de donación no válido");
            PatologiaJson pa = exigir(primero(e.patologias, x -> x.getId().equals("" + p.query("id_patologia"))), "Patología no válida");
            JsonObject persona = e.persona(p.query("id_paciente"));
            exigir(persona.size() > 0, "Paciente no encontrado");
            e.donaciones.add(con(null, DonanteJson.class, "id", e.nuevoId(), "uso_donacion", "" + uso,
                    "uso_donacion_nombre", uso == 1 ? "Necesito donante" : "Quiero donar", "fecha_registro", ahora("yyyy-MM-dd"),
                    "estado", "1", "estado_nombre", "Activo", "id_tipo_donacion", t.getId(), "tipo_donacion", t.getNombre(),
                    "id_patologia", pa.getId(), "patologia", pa.getNombre(), "id_paciente", texto(persona, "id"), "paciente", texto(persona, "nombre"),
                    "celular", texto(persona, "celular"), "correo", texto(persona, "correo"),
                    "grupo_sanguineo", p.query.getOrDefault("grupo_sanguineo", ""), "id_donacion_relacionada", "0"));
            return hecho(uso == 1 ? "Su pedido de donante fue publicado" : "Gracias, su registro como donante fue publicado");
        });
        r("listar_donaciones", p -> {
            int uso = p.query("uso_donacion");
            return ok(filtrar(e.donaciones, d -> d.getUsoDonacion().equals("" + uso)));
        });
    }

    private TestRapidoJson encuesta(int id) {
        return exigir(primero(e.encuestas, t -> t.getId().equals("" + id)), "Test no encontrado");
    }
}
