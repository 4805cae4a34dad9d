package com.renrarel.medicinets.interfaces;

/**
 * Nine values in this fixed order: dates as Strings, ordenar_por as String, the rest ints.
 */
public interface FiltroCitaInterface {
    void enviarDatosFiltro(String fecha_i, String fecha_f, int id_medico, int id_paciente, int id_miembro, int id_centro_salud, int id_especialidad, int pagina, String ordenar_por);
}
