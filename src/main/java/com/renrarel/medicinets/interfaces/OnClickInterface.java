/*
 * Callback with no arguments; TarjetaFragment uses it to reload its card list.
 */
package com.renrarel.medicinets.interfaces;

public interface OnClickInterface {
    void onclick();
}
