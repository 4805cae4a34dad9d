package com.renrarel.medicinets.servidor;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's REST server, which can't be had: answers every path of
 * retrofit/MedicinetsService under /api/ (in the Respuesta envelope, with the app's json classes)
 * and serves files under /archivos/, from an in-memory Estado seeded from datos.json. Loopback
 * only. Tests start it with iniciar(0); main starts it standalone.
 */
public class ServidorMedicinets {

    private final HttpServer http;
    private final Estado estado;
    private final Map<String, Rutas.Ruta> rutas = new HashMap<>();

    private ServidorMedicinets(int puerto) throws Exception {
        estado = Estado.cargar();
        RutasCuenta cuenta = new RutasCuenta();
        RutasCitas citas = new RutasCitas();
        RutasTienda tienda = new RutasTienda();
        for (Rutas r : new Rutas[]{cuenta, citas, tienda, new RutasPagos(citas, tienda, cuenta), new RutasVarias()}) {
            r.registrar(estado, rutas);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
        http.createContext("/", this::atender);
        http.start();
    }

    /** Starts a server on 127.0.0.1 at that port (0: a free one). */
    public static ServidorMedicinets iniciar(int puerto) throws Exception {
        return new ServidorMedicinets(puerto);
    }

    public int getPuerto() {
        return http.getAddress().getPort();
    }

    /** The address to give the app as the system property "medicinets.servidor". */
    public String getDireccion() {
        return "http://127.0.0.1:" + getPuerto() + "/";
    }

    public Estado getEstado() {
        return estado;
    }

    public void detener() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        ServidorMedicinets s = iniciar(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Servidor Medicinets en " + s.getDireccion());
    }

    private void atender(HttpExchange ex) {
        String ruta = ex.getRequestURI().getPath();
        int codigo = 200;
        byte[] salida;
        String tipo = "application/json; charset=UTF-8";
        try {
            if (ruta.startsWith("/archivos/")) {
                salida = archivo(ruta.substring("/archivos/".length()));
                tipo = ruta.endsWith(".pdf") ? "application/pdf" : ruta.endsWith(".png") ? "image/png" : "image/jpeg";
                if (salida == null) {
                    codigo = 404;
                    salida = new byte[0];
                }
            } else {
                Rutas.Ruta r = ruta.startsWith("/api/") ? rutas.get(ruta.substring(5)) : null;
                Object respuesta;
                if (r == null) {
                    codigo = 404;
                    respuesta = new Respuesta<>("2", "Ruta desconocida: " + ruta, null);
                } else {
                    Peticion p = new Peticion(ex);
                    synchronized (estado) {
                        try {
                            respuesta = r.atender(p);
                        } catch (Rutas.Rechazo rechazo) {
                            respuesta = new Respuesta<>("1", rechazo.getMessage(), null);
                        }
                    }
                }
                salida = Estado.GSON.toJson(respuesta).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            codigo = 500;
            salida = Estado.GSON.toJson(new Respuesta<>("2", String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", tipo);
            ex.sendResponseHeaders(codigo, salida.length == 0 ? -1 : salida.length);
            ex.getResponseBody().write(salida);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /** An uploaded file, a file of the data set, or else a small PDF made for any .pdf path. */
    private byte[] archivo(String ruta) throws Exception {
        synchronized (estado) {
            if (estado.archivos.containsKey(ruta)) {
                return estado.archivos.get(ruta);
            }
        }
        try (InputStream in = ruta.contains("..") ? null : getClass().getResourceAsStream("archivos/" + ruta)) {
            if (in != null) {
                return in.readAllBytes();
            }
        }
        if (!ruta.endsWith(".pdf")) {
            return null;
        }
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        Document d = new Document();
        PdfWriter.getInstance(d, pdf);
        d.open();
        d.add(new Paragraph("Medicinets: " + ruta));
        d.close();
        return pdf.toByteArray();
    }

    /** One request: its JSON body, query string, or multipart parts (text and files). */
    static class Peticion {
        final String cuerpo;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> partes = new HashMap<>();
        final Map<String, byte[]> archivos = new HashMap<>();
        final Map<String, String> nombresArchivo = new HashMap<>();

        Peticion(HttpExchange ex) throws Exception {
            byte[] datos = ex.getRequestBody().readAllBytes();
            cuerpo = new String(datos, StandardCharsets.UTF_8);
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String par : q.split("&")) {
                    String[] kv = par.split("=", 2);
                    query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            String tipo = ex.getRequestHeaders().getFirst("Content-Type");
            if (tipo != null && tipo.startsWith("multipart/")) {
                leerPartes(datos, tipo.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            }
        }

        private void leerPartes(byte[] datos, String limite) {
            String todo = new String(datos, StandardCharsets.ISO_8859_1);
            Pattern nombre = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
            for (String parte : todo.split("--" + Pattern.quote(limite))) {
                int fin = parte.indexOf("\r\n\r\n");
                Matcher m = nombre.matcher(fin < 0 ? "" : parte.substring(0, fin));
                if (!m.find()) {
                    continue;
                }
                byte[] valor = parte.substring(fin + 4, parte.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (m.group(3) != null) {
                    archivos.put(m.group(1), valor);
                    nombresArchivo.put(m.group(1), m.group(3));
                } else {
                    partes.put(m.group(1), new String(valor, StandardCharsets.UTF_8));
                }
            }
        }

        <T> T cuerpo(Class<T> c) {
            return Estado.GSON.fromJson(cuerpo, c);
        }

        /** The text parts read into c by their names. */
        <T> T partes(Class<T> c) {
            return Estado.GSON.fromJson(Estado.GSON.toJsonTree(partes), c);
        }

        int query(String nombre) {
            return Integer.parseInt(query.getOrDefault(nombre, "0"));
        }
    }
}
