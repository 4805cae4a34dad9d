/*
 * Holds correo, password and id_tipo_version as public fields filled by the single constructor,
 * which checks none of them.
 */
package com.renrarel.medicinets.pojo;

public class LoginPojo {
    public String correo;
    public String password;
    public int id_tipo_version;

    public LoginPojo(String correo, String password, int id_tipo_version) {
        this.correo = correo;
        this.password = password;
        this.id_tipo_version = id_tipo_version;
    }
}
