/*
 * Single callback with OnClick, taking no arguments, returning nothing.
 */
package com.renrarel.medicinets.dialog_alert;

public interface DialogDefaultInterface {
    void OnClick();
}
