/*
 * Holds two strings, label and tag, which the constructor sets to empty strings, and keeps one
 * shared default instance built once in the static initialiser and registered with the superclass
 * through ᵎˊـᵎ. The superclass drives the type through ᵔˑٴ, which switches on an operation code to
 * report or record initialisation state, create instances or a ConfigMessageBuilder, or return the
 * default instance.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.ua269ud3ua40dua66b;

public final class ConfigMessage extends ua269ud3ua40dua66b implements RenderOptions {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int bitField;
    /**
     * Starts at 2, which is neither of the values 0 or 1 that the default branch of ᵔˑٴ writes.
     */
    private byte memoizedIsInitialized = 2;
    private String label;
    private String tag;

    public static ConfigMessage getDefault() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getTag() {
        return this.tag;
    }

    static {
        ConfigMessage wp = new ConfigMessage();
        DEFAULT_INSTANCE = wp;
        ua269ud3ua40dua66b.ᵎˊـᵎ(wp.getClass(), wp);
    }

    public ConfigMessage() {
        this.label = "";
        this.tag = "";
    }

    @Override
    public final Object ᵔˑٴ(int i, Object obj, Object obj2) {
        int i2 = 1;
        // Codes are shifted down by one: i=1 returns the stored byte, i=3 the result of יᴵﹳˊ, i=4
        // a new message, i=5 a new ConfigMessageBuilder and i=6 the default instance; every other
        // code, such as 2, reaches the default branch.
        switch (i - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 2:
                Object[] objArr = {"", "", ""};
                return ua269ud3ua40dua66b.יᴵﹳˊ(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Records 1 when obj is non-null and 0 when it is null, so a call with i=2 and a
                // non-null obj makes a later i=1 call return 1.
                if (obj == null) {
                    i2 = 0;
                }
                this.memoizedIsInitialized = (byte) i2;
                return null;
        }
    }
}
