/*
 * Callback handing the selected TarjetaJson object to its implementer.
 */
package com.renrarel.medicinets.interfaces;

import com.renrarel.medicinets.json.TarjetaJson;

public interface SeleccionarTarjetaInterface {
    void tarjetaSeleccionada(TarjetaJson tarjetaJson);
}
