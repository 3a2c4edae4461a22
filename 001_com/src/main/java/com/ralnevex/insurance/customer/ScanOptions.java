/*
 * Holds scan settings whose defaults are set in the constructor, with one shared default instance
 * built in the static initializer. ᵔˑٴ dispatches on an integer to return a marker byte, a new
 * instance, a new builder, the default instance or a superclass result. setConfig and setFormat
 * each store a value and set one bit in bitField.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.ua269ud3ua40dua66b;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;

public final class ScanOptions extends ua269ud3ua40dua66b implements RenderOptions {
    private static final ScanOptions DEFAULT_INSTANCE;
    /**
     * Bit 32 records that config was set and bit 2 that format was set; the constructor leaves
     * every bit at 0.
     */
    private int bitField;
    private ProtoMessage config;
    private zzdb format;
    private ProtoList flags;
    private int height;
    private int maxResults;
    private com.google.android.gms.internal.mlkit_vision_barcode_bundled.u555ua669ua66aua1aa detectorParams;
    private int mode;
    private float ratio;
    private float threshold;
    private String text;
    private int width;
    private int scale;

    @Override
    public final Object ᵔˑٴ(int i, Object obj, Object obj2) {
        // Traced: i = 1 gives byte 1, i = 3 the superclass result for the default instance, i = 4
        // a new ScanOptions, i = 5 a new builder, i = 6 the default instance, and 2 or any other
        // value gives null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new ScanOptions();
            }
            if (i2 == 4) {
                return new ScanOptionsBuilder(null);
            }
            if (i2 != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        Object[] objArr = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
        return ua269ud3ua40dua66b.יᴵﹳˊ(DEFAULT_INSTANCE, "", objArr);
    }

    public static ScanOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setConfig(ScanOptions scanOptions, ProtoMessage protoMessage) {
        // getClass() throws NullPointerException on a null argument before any field or bit
        // changes; setFormat does the same.
        protoMessage.getClass();
        scanOptions.config = protoMessage;
        scanOptions.bitField |= 32;
    }

    static {
        // Class initialization runs this before any static method can be used, so DEFAULT_INSTANCE
        // is already set when newBuilder or getDefaultInstance read it.
        ScanOptions scanOptions = new ScanOptions();
        DEFAULT_INSTANCE = scanOptions;
        ua269ud3ua40dua66b.ᵎˊـᵎ(ScanOptions.class, scanOptions);
    }

    public ScanOptions() {
        this.text = "";
        this.format = zzdb.ʻᵔˏי;
        this.maxResults = 10;
        this.threshold = 0.5f;
        this.ratio = 0.05f;
        this.flags = ua269ud3ua40dua66b.ˑʾˊʽ();
        this.mode = 1;
        this.width = 320;
        this.height = 4;
        this.scale = 2;
    }


    public static ScanOptionsBuilder newBuilder() {
        return (ScanOptionsBuilder) DEFAULT_INSTANCE.ˆـʻי();
    }

    public static void setFormat(ScanOptions scanOptions, zzdb format) {
        format.getClass();
        scanOptions.bitField |= 2;
        scanOptions.format = format;
    }
}
