package com.renrarel.medicinets.interfaces;

/**
 * Nine values in this fixed order: dates as Strings, numero as String, the rest ints.
 */
public interface FiltroCitaInterface {
    void enviarDatosFiltro(String fechaDesde, String fechaHasta, int estadoCita, int especialidadId, int medicoId, int usuarioId, int perfilRegistro, int pacienteId, String numero);
}
