/*
 * Builder subclass whose constructor ignores its host and passes a statically supplied value to
 * GeneratedBuilder.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u555ua410ua0b3;

public final class TtsTaskFactory extends GeneratedBuilder implements RenderOptions {
    public TtsTaskFactory(ActivityHost host) {
        super(u555ua410ua0b3.ᵔʼי());
    }
}
