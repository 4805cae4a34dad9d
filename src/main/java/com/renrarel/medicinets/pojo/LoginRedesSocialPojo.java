/*
 * Holds two provider ids, idGoogle and idFacebook, with an int id_tipo_version and a correo
 * String. The constructor stores each value as given, so either id may be null; nothing here
 * requires one of them to be set. Every field is public and is also wrapped by its own getter and
 * setter.
 */
package com.renrarel.medicinets.pojo;

public class LoginRedesSocialPojo {
    public String idGoogle;
    public String idFacebook;
    public int id_tipo_version;
    public String correo;

    public LoginRedesSocialPojo(String idGoogle, String idFacebook, int id_tipo_version, String correo) {
        this.idGoogle = idGoogle;
        this.idFacebook = idFacebook;
        this.id_tipo_version = id_tipo_version;
        this.correo = correo;
    }

    public String getIdGoogle() {
        return idGoogle;
    }

    public void setIdGoogle(String idGoogle) {
        this.idGoogle = idGoogle;
    }

    public String getIdFacebook() {
        return idFacebook;
    }

    public void setIdFacebook(String idFacebook) {
        this.idFacebook = idFacebook;
    }

    public int getId_tipo_version() {
        return id_tipo_version;
    }

    public void setId_tipo_version(int id_tipo_version) {
        this.id_tipo_version = id_tipo_version;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }
}
