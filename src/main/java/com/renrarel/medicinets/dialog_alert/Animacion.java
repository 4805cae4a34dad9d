/*
 * Three named animation kinds, POP, SIDE and SLIDE, for selection.
 */
package com.renrarel.medicinets.dialog_alert;

public enum  Animacion {
    POP,SIDE,SLIDE
}
