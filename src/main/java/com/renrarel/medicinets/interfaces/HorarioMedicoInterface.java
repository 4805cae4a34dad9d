/*
 * Callback that delivers one horarioSeleccionado string to its implementer.
 */
package com.renrarel.medicinets.interfaces;

public interface HorarioMedicoInterface {
    void enviarHorarioSeleccionado(String horarioSeleccionado);
}
