package com.ralnevex.insurance.customer;

public final class BarcodeScanner extends GeneratedBuilder implements RenderOptions {

    /**
     * options is not read; the superclass argument comes from a static call.
     */
    public BarcodeScanner(ScanConfig options) {
        super(com.google.android.gms.internal.mlkit_vision_barcode_bundled.ua459u4e6ua026.ᵔʼי());
    }


}
