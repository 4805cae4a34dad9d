/*
 * Callback that hands the implementer a single ruta string per call.
 */
package com.renrarel.medicinets.interfaces;

public interface GaleriaInterface {
    void imagenSeleccionado(String ruta);
}
