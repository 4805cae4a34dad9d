/*
 * Callback passing the selected ComercioJson.TipoPago value to its implementer.
 */
package com.renrarel.medicinets.interfaces;

import com.renrarel.medicinets.json.ComercioJson;

public interface TipoPagoInterface {
    void seleccionarTipoPago(ComercioJson.TipoPago tipoPagoSeleccionado);
}
