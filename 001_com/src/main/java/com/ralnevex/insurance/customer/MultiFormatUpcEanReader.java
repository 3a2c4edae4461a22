package com.ralnevex.insurance.customer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Tries the EAN-13, EAN-8 and UPC-E readers on one row and reports the first that decodes.
 */
public final class MultiFormatUpcEanReader extends OneDReader {
  public final BinarizerUtils[] readers;
  public MultiFormatUpcEanReader(Map<DecodeHintType,?> hints) {
    Collection<BarcodeFormat> possibleFormats = hints == null ? null :
    	          (Collection<BarcodeFormat>)hints.get(DecodeHintType.POSSIBLE_FORMATS);
    Collection<BinarizerUtils> readers = new ArrayList<BinarizerUtils>();
    // A UPC-A reader is added only when EAN-13 was not requested, since an EAN-13 reader would
    // already read those codes.
    if (possibleFormats != null) {
      if (possibleFormats.contains(BarcodeFormat.EAN_13)) {
        readers.add(new EAN13Reader());
      } else if (possibleFormats.contains(BarcodeFormat.UPC_A)) {
        readers.add(new UPCAReader());
      }
      if (possibleFormats.contains(BarcodeFormat.EAN_8)) {
        readers.add(new EAN8Reader());
      }
      if (possibleFormats.contains(BarcodeFormat.UPC_E)) {
        readers.add(new UPCEReader());
      }
    }
    // With no hints, or hints naming none of these formats, all three readers are used.
    if (readers.isEmpty()) {
      readers.add(new EAN13Reader());
      // UPC-A is covered by EAN-13
      readers.add(new EAN8Reader());
      readers.add(new UPCEReader());
    }
    this.readers = readers.toArray(new BinarizerUtils[readers.size()]);
  }

  @Override
  public DecodeResult decodeRow(int rowNumber, 
                                   BinaryBitmap row,
                                   Map<DecodeHintType,?> hints) throws NotFoundException {

    // Compute this location once and reuse it on multiple implementations
    int[] startGuardPattern = BinarizerUtils.findStartGuard(row);
    // Reader order decides which format wins when more than one could decode the row. A
    // ReaderException just moves on to the next reader.
    for (BinarizerUtils reader : readers) {
      try {
        DecodeResult result = reader.decodeRowWithStart(rowNumber, row, startGuardPattern, hints);
        // Special case: a 12-digit code encoded in UPC-A is identical to a "0"
        // followed by those 12 digits encoded as EAN-13. Each will recognize such a code,
        // UPC-A as a 12-digit string and EAN-13 as a 13-digit string starting with "0".
        //
        // In this case, if we've been looking for both types, we'd like to call it
        // a UPC-A code, so an EAN-13 result is converted to a UPC-A result here.
        //
        // But, don't return UPC-A if UPC-A was not a requested format!
        boolean ean13MayBeUPCA =
            result.getFormat() == BarcodeFormat.EAN_13 &&
            result.getText().charAt(0) == '0';
        
        // A null hint map allows any format, so UPC-A may be returned.
        Collection<BarcodeFormat> possibleFormats =
            hints == null ? null : 
          	          (Collection<BarcodeFormat>)hints.get(DecodeHintType.POSSIBLE_FORMATS);
        boolean canReturnUPCA = possibleFormats == null || possibleFormats.contains(BarcodeFormat.UPC_A);

        // Example: EAN-13 "0012345678905" becomes UPC-A "012345678905", with the same raw bytes,
        // points and metadata.
        if (ean13MayBeUPCA && canReturnUPCA) {
          // Transform a EAN-13 code starting with "0" into the equivalent UPC-A code.
          DecodeResult upcaResult = new DecodeResult(result.getText().substring(1),
                                     result.getRawBytes(),
                                     result.getResultPoints(),
                                     BarcodeFormat.UPC_A);
          upcaResult.putMetadata(result.getResultMetadata());
          return upcaResult;
        }
        return result;
      } catch (ReaderException re) {
        // continue
      }
    }

    // Reached only when every reader failed.
    throw NotFoundException.getNotFoundInstance();
  }

  @Override
  public void reset() {
    for (BinarizerUtils reader : readers) {
      reader.reset();
    }
  }

}
