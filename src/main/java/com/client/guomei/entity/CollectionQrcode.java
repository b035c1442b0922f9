/*
 * Holds the text of a collection QR code.
 */
package com.client.guomei.entity;

/**
 * 收款二维码
 */
public class CollectionQrcode {

    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }
}
