/*
 * Builder whose constructor ignores its BuilderParams argument. It passes the value from
 * ua66bua0b3ua132.ᵔʼי() to GeneratedBuilder instead.
 */
package com.ralnevex.insurance.customer;

public final class ReminderMessageBuilder extends GeneratedBuilder implements RenderOptions {
    public ReminderMessageBuilder(BuilderParams builderParams) {
        super(com.google.android.gms.internal.mlkit_vision_barcode_bundled.ua66bua0b3ua132.ᵔʼי());
    }
}
