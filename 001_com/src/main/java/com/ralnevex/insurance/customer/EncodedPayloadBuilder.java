/*
 * Declares a chainable builder that yields a description and a byte array, with withConfig and
 * withHeader each returning a builder.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_vision_common.zziv;
import com.google.android.gms.internal.mlkit_vision_common.zzky;

public interface EncodedPayloadBuilder {

   String getDescription();

   byte[] getBytes(int length, boolean precondition);

   EncodedPayloadBuilder withConfig(zzky config);

   EncodedPayloadBuilder withHeader(zziv header);

}
