/*
 * Callback passing a ComercioJson.TipoEnvio value to its implementer.
 */
package com.renrarel.medicinets.interfaces;

import com.renrarel.medicinets.json.ComercioJson;

public interface TipoEnvioInterface {
    void seleccionarTipoEnvio(ComercioJson.TipoEnvio value);
}
