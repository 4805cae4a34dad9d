/*
 * Callback passing a whole list of Integer ids to enviar_respuestas in one call.
 */
package com.renrarel.medicinets.interfaces;

import java.util.List;

public interface PreguntaRespuestaInterfaces {
    void enviar_respuestas(List<Integer> respuestasId);
}
