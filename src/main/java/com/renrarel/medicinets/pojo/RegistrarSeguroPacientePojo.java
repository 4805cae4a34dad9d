/*
 * Holds the data for linking an insurance to a patient: the patient, insurer and insurance-type
 * ids plus the two text fields codigo and numero_seguro. Each public field also has a getter and
 * setter, which are two equal ways to read or change a value.
 */
package com.renrarel.medicinets.pojo;

public class RegistrarSeguroPacientePojo {
    public int id_paciente;
    public int id_seguro;
    public int id_tipo_seguro;
    public String codigo;
    public String numero_seguro;

    /**
     * Copies the five arguments straight into the fields, ids first and then the two strings. No
     * check is made for a zero id or a null string.
     */
    public RegistrarSeguroPacientePojo(int id_paciente, int id_seguro, int id_tipo_seguro, String codigo, String numero_seguro) {
        this.id_paciente = id_paciente;
        this.id_seguro = id_seguro;
        this.id_tipo_seguro = id_tipo_seguro;
        this.codigo = codigo;
        this.numero_seguro = numero_seguro;
    }

    public int getId_paciente() {
        return id_paciente;
    }

    public void setId_paciente(int id_paciente) {
        this.id_paciente = id_paciente;
    }

    public int getId_seguro() {
        return id_seguro;
    }

    public void setId_seguro(int id_seguro) {
        this.id_seguro = id_seguro;
    }

    public int getId_tipo_seguro() {
        return id_tipo_seguro;
    }

    public void setId_tipo_seguro(int id_tipo_seguro) {
        this.id_tipo_seguro = id_tipo_seguro;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNumero_seguro() {
        return numero_seguro;
    }

    public void setNumero_seguro(String numero_seguro) {
        this.numero_seguro = numero_seguro;
    }
}
