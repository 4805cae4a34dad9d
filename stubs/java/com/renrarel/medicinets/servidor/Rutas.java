package com.renrarel.medicinets.servidor;

import com.renrarel.medicinets.retrofit.Respuesta;

import java.util.Map;

/** Stand-in server: a group of API paths, with the answers' common shapes. */
abstract class Rutas {

    interface Ruta {
        Respuesta<?> atender(ServidorMedicinets.Peticion p) throws Exception;
    }

    Estado e;
    private Map<String, Ruta> rutas;

    void registrar(Estado estado, Map<String, Ruta> tabla) {
        e = estado;
        rutas = tabla;
        rutas();
    }

    abstract void rutas();

    void r(String ruta, Ruta atender) {
        rutas.put(ruta, atender);
    }

    static <T> Respuesta<T> ok(T data) {
        return new Respuesta<>("0", "Correcto", data);
    }

    /** A success whose data is its own message, as the app shows one or the other. */
    static Respuesta<String> hecho(String mensaje) {
        return new Respuesta<>("0", mensaje, mensaje);
    }

    /** A request the server turns down: answered as codigo "1" with the message. */
    static class Rechazo extends RuntimeException {
        Rechazo(String mensaje) {
            super(mensaje);
        }
    }

    /** x itself, unless it is null or false: then the request is turned down with mensaje. */
    static <T> T exigir(T x, String mensaje) {
        if (x == null || Boolean.FALSE.equals(x)) {
            throw new Rechazo(mensaje);
        }
        return x;
    }

    /** Keeps the uploaded file of that part under carpeta and answers its path, or null. */
    String guardar(ServidorMedicinets.Peticion p, String parte, String carpeta) {
        byte[] datos = p.archivos.get(parte);
        if (datos == null) {
            return null;
        }
        String ruta = carpeta + "/" + e.nuevoId() + "_" + p.nombresArchivo.get(parte).replaceAll("[^A-Za-z0-9._-]", "_");
        e.archivos.put(ruta, datos);
        return ruta;
    }
}
