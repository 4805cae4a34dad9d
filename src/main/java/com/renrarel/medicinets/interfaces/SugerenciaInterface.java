/*
 * Callback passing one SugerenciaJson object to its implementer per call.
 */
package com.renrarel.medicinets.interfaces;

import com.renrarel.medicinets.json.SugerenciaJson;

public interface SugerenciaInterface {
    void enviarDatoSugerencia(SugerenciaJson sugerenciaJson);
}
