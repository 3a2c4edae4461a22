/*
 * Rendering builder that sets up GeneratedBuilder with a value from a bundled library call.
 */
package com.ralnevex.insurance.customer;

public final class LazyShareAdapter extends GeneratedBuilder implements RenderOptions {

    public LazyShareAdapter(ActivityHost convert) {
        super(com.google.android.gms.internal.mlkit_vision_barcode_bundled.ua66aua027u4e6.ᵔʼי());
    }
}
