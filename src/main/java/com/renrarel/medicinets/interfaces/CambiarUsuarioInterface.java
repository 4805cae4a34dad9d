/*
 * Callback that passes a single nombre string to its implementer.
 */
package com.renrarel.medicinets.interfaces;

public interface CambiarUsuarioInterface {
    void cambiarUsuario(String nombre);
}
