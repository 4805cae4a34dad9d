package com.renrarel.medicinets.interfaces;

/**
 * Six ids in this fixed order.
 */
public interface FiltroMedicoInterface {
    void enviarDatosFiltro(int centrosaludid, int idseguro, int idmodalidad, int idtipopago, int idespecialidad, int idpatologia);
}
