package com.ralnevex.insurance.customer;

/**
 * Combines DaggerContactComponent behaviour with the RenderOptions contract.
 */
public final class ContactComponent
  extends DaggerContactComponent
  implements RenderOptions
{
  // The argument is not used; the superclass gets the default instance.
  public ContactComponent(ComponentToken paramToken)
  {
    super(com.google.android.gms.internal.mlkit_vision_barcode_bundled.ua0a6ua269ua1aa.ᵔʼי());
  }
}
