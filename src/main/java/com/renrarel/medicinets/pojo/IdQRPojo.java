/*
 * Wraps a single qrId int in a public field set by the constructor.
 */
package com.renrarel.medicinets.pojo;

public class IdQRPojo {

    public int qrId;

    public IdQRPojo(int qrId) {
        this.qrId = qrId;
    }
}
