/*
 * Carries the sixteen values given when creating a cita: eight int ids and eight Strings for date,
 * time, motivo, coordinates and address text. The constructor copies its arguments into public
 * fields in declaration order. toString renders every field in that same order, so the object's
 * full contents can be inspected as one line of text.
 */
package com.renrarel.medicinets.pojo;

public class CrearCitaPojo {
    public int id_paciente;
    public int id_medico;
    public int id_centro_salud;
    public int id_seguro_paciente;
    public int id_servicio_medico;
    public int id_modalidad_cita;
    public String fecha;
    public String hora;
    public String motivo;
    /**
     * latitud and longitud are Strings, so no numeric parsing or range check happens here; any
     * text, including null or an empty string, is stored as given.
     */
    public String latitud;
    public String longitud;
    public String nombre_direccion;
    public String referencia_direccion;
    public String direccion;
    public int id_tipo_pago;
    public int id_tipo_paciente_frecuencia;

    /**
     * Arguments are positional and many share a type, so swapping two ints such as id_medico and
     * id_centro_salud, or two Strings such as fecha and hora, still compiles and is stored
     * unnoticed; keep every call site in this exact order.
     */
    public CrearCitaPojo(int id_paciente, int id_medico, int id_centro_salud, int id_seguro_paciente, int id_servicio_medico, int id_modalidad_cita, String fecha, String hora, String motivo, String latitud, String longitud, String nombre_direccion, String referencia_direccion, String direccion, int id_tipo_pago, int id_tipo_paciente_frecuencia) {
        this.id_paciente = id_paciente;
        this.id_medico = id_medico;
        this.id_centro_salud = id_centro_salud;
        this.id_seguro_paciente = id_seguro_paciente;
        this.id_servicio_medico = id_servicio_medico;
        this.id_modalidad_cita = id_modalidad_cita;
        this.fecha = fecha;
        this.hora = hora;
        this.motivo = motivo;
        this.latitud = latitud;
        this.longitud = longitud;
        this.nombre_direccion = nombre_direccion;
        this.referencia_direccion = referencia_direccion;
        this.direccion = direccion;
        this.id_tipo_pago = id_tipo_pago;
        this.id_tipo_paciente_frecuencia = id_tipo_paciente_frecuencia;
    }

    @Override
    public String toString() {
        // Ints print bare and Strings are wrapped in single quotes; a null String prints as the
        // word null, so fecha=null yields fecha='null' in the output.
        return "CrearCitaPojo{" +
                "id_paciente=" + id_paciente +
                ", id_medico=" + id_medico +
                ", id_centro_salud=" + id_centro_salud +
                ", id_seguro_paciente=" + id_seguro_paciente +
                ", id_servicio_medico=" + id_servicio_medico +
                ", id_modalidad_cita=" + id_modalidad_cita +
                ", fecha='" + fecha + '\'' +
                ", hora='" + hora + '\'' +
                ", motivo='" + motivo + '\'' +
                ", latitud='" + latitud + '\'' +
                ", longitud='" + longitud + '\'' +
                ", nombre_direccion='" + nombre_direccion + '\'' +
                ", referencia_direccion='" + referencia_direccion + '\'' +
                ", direccion='" + direccion + '\'' +
                ", id_tipo_pago=" + id_tipo_pago +
                ", id_tipo_paciente_frecuencia=" + id_tipo_paciente_frecuencia +
                '}';
    }
}
