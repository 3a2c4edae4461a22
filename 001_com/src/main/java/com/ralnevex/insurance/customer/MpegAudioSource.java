/*
 * Passes the result of a static call on another class to its superclass constructor; the context
 * argument is not read.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.ua1a8u555ua268;

public final class MpegAudioSource
    extends ua1a8u555ua268
{
    public MpegAudioSource(ExtractorContext context)
    {
        super(com.google.android.gms.internal.mlkit_vision_barcode_bundled.ua0b3ua0a6u4e6.ʾˏˎ());
    }
}
