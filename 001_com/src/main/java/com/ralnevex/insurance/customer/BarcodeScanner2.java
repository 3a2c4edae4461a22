/*
 * Declares a barcode reading contract whose two setters return the interface itself, so
 * configuration calls can be chained.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_vision_barcode.zzpk;

public interface BarcodeScanner2 {

  byte[] getBytes(int size, boolean format);

  String getDisplayValue();

  int getFormat();

  BarcodeScanner2 setResultCallback(ResultCallback callback);

  BarcodeScanner2 setOptions(zzpk options);
}
