package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;

/**
 * Builder for {@link WheelConfig}.
 */
public final class ScanOptionsBuilder extends GeneratedBuilder
        implements RenderOptionsOrBuilder {
    public ScanOptionsBuilder() {
        super(WheelConfig.getDefaultInstance());
    }

    /**
     * Writes through setStrokeStyle; setScanOptions goes through setFillStyle instead.
     */
    public final ScanOptionsBuilder addScanOptions(zzdb scanOption) {
        // Called before each mutation of instance.
        copyOnWrite();
        WheelConfig.setStrokeStyle((WheelConfig) instance, scanOption);
        return this;
    }

    public final ScanOptionsBuilder setScanOptions(zzdb scanOption) {
        copyOnWrite();
        WheelConfig.setFillStyle((WheelConfig) instance, scanOption);
        return this;
    }

    /**
     * The token is ignored; this builds the same default-based builder as the no-arg constructor.
     */
    public ScanOptionsBuilder(BuilderToken token) {
        super(WheelConfig.getDefaultInstance());
    }
}
