/*
 * Holds an id_paciente with a password_actual and a password_nuevo, all in private fields reached
 * through getters and setters. Both passwords are plain Strings, stored exactly as passed in.
 */
package com.renrarel.medicinets.pojo;

public class PasswordPojo {
    private int id_paciente;
    private String password_actual;
    private String password_nuevo;

    /**
     * Argument order is current password, then new; both are Strings, so swapping them compiles
     * and goes unnoticed.
     */
    public PasswordPojo(int id_paciente, String password_actual, String password_nuevo) {
        this.id_paciente = id_paciente;
        this.password_actual = password_actual;
        this.password_nuevo = password_nuevo;
    }

    public int getId_paciente() {
        return id_paciente;
    }

    public void setId_paciente(int id_paciente) {
        this.id_paciente = id_paciente;
    }

    public String getPassword_actual() {
        return password_actual;
    }

    public void setPassword_actual(String password_actual) {
        this.password_actual = password_actual;
    }

    public String getPassword_nuevo() {
        return password_nuevo;
    }

    public void setPassword_nuevo(String password_nuevo) {
        this.password_nuevo = password_nuevo;
    }
}
