package com.renrarel.medicinets.interfaces;

/**
 * Age range arrives as two ints, edadMinima before edadMaxima.
 */
public interface FiltroMedicoInterface {
    void enviarDatosFiltro(int estado, int especialidadId, int sexo, int ciudadId, int edadMinima, int edadMaxima);
}
