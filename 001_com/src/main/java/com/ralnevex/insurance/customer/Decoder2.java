package com.ralnevex.insurance.customer;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.Map;

public interface Decoder2 {

  /**
   * Failures surface as the zxing NotFound, Checksum or Format exceptions declared here.
   */
  BarcodeResult2 decode(BinaryBitmap2 image, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException;

  void reset();

}
