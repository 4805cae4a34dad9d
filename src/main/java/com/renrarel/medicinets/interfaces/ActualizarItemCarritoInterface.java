/*
 * Callback with no arguments; the implementer decides what actualizar does.
 */
package com.renrarel.medicinets.interfaces;

public interface ActualizarItemCarritoInterface {
    void actualizar();
}
