package com.renrarel.medicinets.retrofit;

/**
 * Where the API and its files live. The server's address is a setting: the system property
 * "medicinets.servidor", this machine by default.
 */
public class BaseUrl {

    public static final String SERVIDOR = System.getProperty("medicinets.servidor", "http://127.0.0.1:8080/");

    public static final String URL_API = SERVIDOR + "api/";

    public static final String URL_ARCHIVOS = SERVIDOR + "archivos/";
}
