package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_vision_common.zzii;
import com.google.android.gms.internal.mlkit_vision_common.zzio;

/**
 * Mutable builder; fields never set stay null, and the static getters return the raw fields.
 */
public final class DetectorOptionsBuilder {
    public zzio format;
    public Integer flags;
    public Integer width;
    public Integer height;
    public Long timestampUs;
    public Integer stride;
    public zzii settings;

    /**
     * format and settings are stored as given; only the numeric setters mask their input.
     */
    public final DetectorOptionsBuilder setFormat(zzio format) {
        this.format = format;
        return this;
    }

    public final DetectorOptionsBuilder setFlags(Integer flags) {
        // Masking with MAX_VALUE clears the sign bit, so -1 becomes 2147483647. A null argument
        // throws on unboxing.
        this.flags = Integer.valueOf(flags.intValue() & Integer.MAX_VALUE);
        return this;
    }

    public final DetectorOptionsBuilder setWidth(Integer width) {
        this.width = Integer.valueOf(width.intValue() & Integer.MAX_VALUE);
        return this;
    }

    public final DetectorOptionsBuilder setHeight(Integer height) {
        this.height = Integer.valueOf(height.intValue() & Integer.MAX_VALUE);
        return this;
    }

    public final DetectorOptionsBuilder setTimestampUs(Long timestampUs) {
        // Same masking for long: -1 becomes 9223372036854775807.
        this.timestampUs = Long.valueOf(timestampUs.longValue() & Long.MAX_VALUE);
        return this;
    }

    public final DetectorOptionsBuilder setStride(Integer stride) {
        this.stride = Integer.valueOf(stride.intValue() & Integer.MAX_VALUE);
        return this;
    }

    public final DetectorOptionsBuilder setSettings(zzii settings) {
        this.settings = settings;
        return this;
    }

    public final DetectorImpl build() {
        return new DetectorImpl(this, null);
    }

    public static zzio getFormat(DetectorOptionsBuilder detectorOptionsBuilder) {
        return detectorOptionsBuilder.format;
    }

    public static Integer getFlags(DetectorOptionsBuilder detectorOptionsBuilder) {
        return detectorOptionsBuilder.flags;
    }

    public static Integer getWidth(DetectorOptionsBuilder detectorOptionsBuilder) {
        return detectorOptionsBuilder.width;
    }

    public static Integer getHeight(DetectorOptionsBuilder detectorOptionsBuilder) {
        return detectorOptionsBuilder.height;
    }

    public static Long getTimestampUs(DetectorOptionsBuilder detectorOptionsBuilder) {
        return detectorOptionsBuilder.timestampUs;
    }

    public static Integer getStride(DetectorOptionsBuilder detectorOptionsBuilder) {
        return detectorOptionsBuilder.stride;
    }

    public static zzii getSettings(DetectorOptionsBuilder detectorOptionsBuilder) {
        return detectorOptionsBuilder.settings;
    }
}
