/*
 * A generated-style message class built on ua269ud3ua40dua66b. It keeps one shared default
 * instance, which the static block registers with the base class. The static setters write a field
 * and set its presence bit. ᵔˑٴ answers the base class's numbered requests by returning a marker,
 * schema data, a new instance, a builder or the default instance.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.ua269ud3ua40dua66b;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;

public final class WheelConfig extends ua269ud3ua40dua66b
        implements RenderOptions {

    private static final WheelConfig DEFAULT_INSTANCE;

    static {
        WheelConfig instance = new WheelConfig();
        DEFAULT_INSTANCE = instance;
        ua269ud3ua40dua66b.ᵎˊـᵎ(WheelConfig.class, instance);
    }

    private int bitField;
    private zzdb fillStyle;
    private String label;
    private String text;
    private zzdb strokeStyle;
    private float minScale;
    private float maxScale;
    private float ratio;
    private float threshold;
    private int count;

    /**
     * Defaults: both scales 0.25, ratio 0.5, threshold 0.85, count 1, empty strings for label and
     * text, and the zzdb.ʻᵔˏי value for both styles.
     */
    public WheelConfig() {
        this.label = "";
        zzdb empty = zzdb.ʻᵔˏי;
        this.fillStyle = empty;
        this.text = "";
        this.strokeStyle = empty;
        this.minScale = 0.25F;
        this.maxScale = 0.25F;
        this.ratio = 0.5F;
        this.threshold = 0.85F;
        this.count = 1;
    }

    public static WheelConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setFillStyle(WheelConfig config, zzdb value) {
        // getClass throws NullPointerException on a null value, before any state changes.
        value.getClass();
        // Bit 2 marks fillStyle as set. setStrokeStyle uses bit 8.
        config.bitField |= 2;
        config.fillStyle = value;
    }

    public static ScanOptionsBuilder newBuilder() {
        return (ScanOptionsBuilder) DEFAULT_INSTANCE.ˆـʻי();
    }

    public static void setStrokeStyle(WheelConfig config, zzdb value) {
        value.getClass();
        config.bitField |= 8;
        config.strokeStyle = value;
    }

    @Override
    public final Object ᵔˑٴ(int method, Object arg1, Object arg2) {
        // The request number is shifted down by one. Request 1 returns byte 1, 3 returns the
        // schema call, 4 a new instance, 5 a builder and 6 the default instance. Every other
        // number, including 2, returns null.
        int methodToInvoke = method - 1;
        if (methodToInvoke == 0) {
            return (byte) 1;
        } else if (methodToInvoke == 2) {
            return ua269ud3ua40dua66b.יᴵﹳˊ(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", ""});
        } else if (methodToInvoke == 3) {
            return new WheelConfig();
        } else if (methodToInvoke == 4) {
            return new ScanOptionsBuilder(null);
        } else if (methodToInvoke != 5) {
            return null;
        }
        return DEFAULT_INSTANCE;
    }
}
