/*
 * Declares no fields or methods, so every instance carries no data.
 */
package com.renrarel.medicinets.json;

public class CallCenterJson {
}
