/*
 * Decodes an Aztec barcode from a binary image with ZXing's detector and decoder, retrying once
 * with the detector flag set to true (ZXing's mirrored-image mode) when the first pass fails. On
 * success it passes each detected point to a callback taken from the hints, then builds a Result
 * tagged AZTEC, adding byte segments and error-correction level as metadata when present. If both
 * passes fail, the first pass's exception is rethrown in preference to the second's.
 */
package com.ralnevex.insurance.customer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

/**
 * Aztec 码读取器
 */
public final class AztecReader implements Decoder2 {

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints) throws NotFoundException, FormatException {
    Result result;
    ResultPoint[] points = null;

    Detector detector = new Detector(image.getBlackMatrix());
    DecoderResult decoderResult = null;
    // These hold the first pass's failure so it can be rethrown if the retry also fails; the
    // detector itself is reused for both passes.
    FormatException cause = null;
    NotFoundException causeNF = null;

    // 检测并解码
    try {
      AztecDetectorResult detectorResult = detector.detect(false);
      points = detectorResult.getPoints();
      decoderResult = new Decoder().decode(detectorResult);
    } catch (NotFoundException nfe) {
      causeNF = nfe;
    } catch (FormatException fe) {
      cause = fe;
    }

    // 失败则以另一种模式再次检测
    if (decoderResult == null) {
      try {
        // The retry overwrites points, so the callback and result always carry the points of the
        // pass that succeeded.
        AztecDetectorResult detectorResult = detector.detect(true);
        points = detectorResult.getPoints();       
        decoderResult = new Decoder().decode(detectorResult);
      } catch (NotFoundException | FormatException nfe) {
        // A NotFoundException from the first pass wins, then its FormatException; only when
        // neither was recorded does the retry's own exception surface.
        if (causeNF != null) {
          throw causeNF;
        }
        if (cause != null) {
          throw cause;
        }
        throw nfe;
      }
    }

    // 通知结果点回调
    if (hints != null) {
      // The hint value is cast to ContactListener, and each point is handed to onComplete in the
      // order the detector returned them.
      ContactListener rpcb = (ContactListener) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      if (rpcb != null) {
        for (ResultPoint point : points) {
          rpcb.onComplete(point);
        }
      }
    }

    // 构建结果
    result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), decoderResult.getNumBits(), points,
        BarcodeFormat.AZTEC, System.currentTimeMillis());

    // Byte segments and the EC level are attached only when the decoder produced them, so either
    // metadata key may be absent.
    List<byte[]> byteSegments = decoderResult.getByteSegments();
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }

    return result;
  }

  /**
   * The reader keeps no state between calls, so there is nothing to clear.
   */
  @Override
  public void reset() {
    // do nothing
  }

}
