/*
 * Passes a library-supplied value to GeneratedBuilder; the ActivityHost argument is not used.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.ua0b3ua66bua669;

public final class DefaultApiClient extends GeneratedBuilder implements RenderOptions {

  public DefaultApiClient(ActivityHost activityHost) {
    super(ua0b3ua66bua669.ᵔʼי());
  }

}
