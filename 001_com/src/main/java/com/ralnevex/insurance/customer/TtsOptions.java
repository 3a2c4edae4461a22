/*
 * Builder option type whose constructor ignores its host and passes a statically supplied value to
 * the parent builder.
 */
package com.ralnevex.insurance.customer;

public final class TtsOptions extends GeneratedBuilder implements RenderOptions {
    public TtsOptions(OptionsHost host) {
        super(com.google.android.gms.internal.mlkit_vision_barcode_bundled.ua410ua268ua0ea.ᵔʼי());
    }
}
