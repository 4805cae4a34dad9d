package com.renrarel.medicinets.interfaces;

/**
 * Nineteen values in this fixed order; ciudad_id and clinica_id each travel with their display
 * name.
 */
public interface RegistrarInfoSeguroInterface {
    void enviarRegistro(String nombre, String ap_paterno, String ap_materno, String ci, String fecha_nacimiento, String correo, int ciudad_id, String ciudad_nombre, int clinica_id, String clinica_nombre, int posicion, String ci_ext, String genero, String est_civil, String celular, String ocu, String fac_nombre, String fac_nit, String dir_particular);
}
