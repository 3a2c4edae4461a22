/*
 * Contract for a barcode decoder that turns a ZXing binary bitmap, with optional hints, into a
 * Result, or throws when no code is found, a checksum fails or the format is wrong.
 */
package com.ralnevex.insurance.customer;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;

import java.util.Map;

public interface Decoder2 {

  Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException;

  void reset();

}
