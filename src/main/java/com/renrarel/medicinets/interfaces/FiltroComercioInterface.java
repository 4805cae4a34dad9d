/*
 * Callback passing two int filter ids, id_tpago first, then id_tenvio.
 */
package com.renrarel.medicinets.interfaces;

public interface FiltroComercioInterface {
    void enviarDatosFiltro(int id_tpago, int id_tenvio);
}
