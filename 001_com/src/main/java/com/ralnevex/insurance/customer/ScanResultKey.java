/*
 * An immutable key built from a ScanResultReader's proto value and format code. equals and
 * hashCode both use these two values plus two fields that are always null, so keys from readers
 * with equal values compare equal and hash alike.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_vision_barcode.zzoq;

public final class ScanResultKey {
    public final zzoq scanProto;
    public final Integer formatCode;
    public final Integer secondaryFormat;
    public final Boolean enabledFlag;

    public ScanResultKey(ScanResultReader reader, ScanConfig2 config) {
        scanProto = ScanResultReader.scanProtoOf(reader);
        formatCode = ScanResultReader.formatCodeOf(reader);
        // The constructor sets both of these fields to null, so they never tell two keys apart.
        secondaryFormat = null;
        enabledFlag = null;
    }

    /**
     * Getters for the two stored values, marked with tags 1 and 2.
     */
    @ProtoField(tag = 1)
    public final zzoq getScanProto() {
        return this.scanProto;
    }

    @ProtoField(tag = 2)
    public final Integer getFormatCode() {
        return this.formatCode;
    }

    @Override
    public final boolean equals(Object object) {
        boolean comparison;
        if (object == this) {
            return true;
        }
        if (!(object instanceof ScanResultKey)) {
            return false;
        }
        ScanResultKey interRes = (ScanResultKey) object;
        zzoq scanProto = this.scanProto;
        zzoq interPro = interRes.scanProto;
        // The two null-to-null comparisons stand in for the unused fields, so equality depends
        // only on scanProto and formatCode.
        comparison = ApiKeyUtil.equal(scanProto, interPro) && ApiKeyUtil.equal(this.formatCode, interRes.formatCode) && ApiKeyUtil.equal(null, null) && ApiKeyUtil.equal(null, null);
        return comparison;
    }

    @Override
    public final int hashCode() {
        zzoq scanProto = this.scanProto;
        Integer formatCode = this.formatCode;
        Integer number = null;
        Boolean boolea = null;
        // Hashes the same four values that equals compares, with nulls in the last two places, so
        // equal keys give equal hashes.
        int apiKey = ApiKeyUtil.hashOf(scanProto, formatCode, number, boolea);
        return apiKey;
    }
}
