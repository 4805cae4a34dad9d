/*
 * Callback handing the selected CategoriasByComercioJson object to its implementer.
 */
package com.renrarel.medicinets.interfaces;

import com.renrarel.medicinets.json.CategoriasByComercioJson;

public interface SeleccionarCategoriaInterface {
    void enviarCategoriaProducto(CategoriasByComercioJson categoria);
}
