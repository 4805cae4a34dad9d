/*
 * Two named states, Visible and Gone, as a plain enum.
 */
package com.renrarel.medicinets.dialog_alert;

public enum  Icon {
    Visible,Gone
}
