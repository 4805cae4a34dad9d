package com.renrarel.medicinets.interfaces;

/**
 * Nineteen values in this fixed order; companiaId, seguroId and planId each travel with their
 * display String.
 */
public interface RegistrarInfoSeguroInterface {
    void enviarRegistro(String direccion, String fechaInicio, String fechaFin, String numeroPoliza, String parentezco, String nombreTitular, int companiaId, String compania, int seguroId, String seguro, int planId, String plan, String certificacion, String nombreCompleto, String correo, String telefono, String ci, String fechaNacimiento, String complemento);
}
