/*
 * Wraps the value returned by a static call into a bundled barcode library in a GeneratedBuilder
 * that also acts as RenderOptions.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.ud3ua132ua0b2ud3;

public final class BarcodeDetectorImpl extends GeneratedBuilder implements RenderOptions {
    public BarcodeDetectorImpl(ActivityHost moduleManager) {
        super(ud3ua132ua0b2ud3.ᵔʼי());
    }
}
