/*
 * Callback handing the selected DireccionesJson object to its implementer.
 */
package com.renrarel.medicinets.interfaces;

import com.renrarel.medicinets.json.DireccionesJson;

public interface SeleccionarDireccionInterface {
    void direccionSeleccionada(DireccionesJson direccionesJson);
}
