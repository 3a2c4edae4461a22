/*
 * Encodes text into a barcode bit matrix by picking ZXing's writer for the requested format and
 * forwarding the call to it. The four-argument form passes null hints to the five-argument form.
 * That form builds a new format-specific writer on each call and returns its matrix as is. Formats
 * without a case here, such as MAXICODE, are rejected with IllegalArgumentException before any
 * encoding starts.
 */
package com.ralnevex.insurance.customer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.oned.UPCEWriter;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

public final class FormatWriter implements Writer {
    /**
     * Width and height are in pixels, as for any ZXing Writer, and no encode hints are supplied.
     */
    @Override
    public BitMatrix encode(String str, BarcodeFormat barcodeFormat, int i, int i2) throws WriterException {
        return encode(str, barcodeFormat, i, i2, null);
    }

    @Override
    public BitMatrix encode(String str, BarcodeFormat barcodeFormat, int i, int i2, Map<EncodeHintType, ?> map) throws WriterException {
        Writer qrWriter;
        switch (barcodeFormat) {
            case EAN_8:
                qrWriter = new EAN8Writer();
                break;
            case UPC_E:
                qrWriter = new UPCEWriter();
                break;
            case EAN_13:
                qrWriter = new EAN13Writer();
                break;
            case UPC_A:
                qrWriter = new UPCAWriter();
                break;
            case QR_CODE:
                qrWriter = new QRCodeWriter();
                break;
            case CODE_39:
                qrWriter = new Code39Writer();
                break;
            case CODE_93:
                qrWriter = new Code93Writer();
                break;
            case CODE_128:
                qrWriter = new Code128Writer();
                break;
            case ITF:
                qrWriter = new ITFWriter();
                break;
            case PDF_417:
                qrWriter = new PDF417Writer();
                break;
            case CODABAR:
                qrWriter = new CodaBarWriter();
                break;
            case DATA_MATRIX:
                qrWriter = new DataMatrixWriter();
                break;
            case AZTEC:
                qrWriter = new AztecWriter();
                break;
            // Reached for any enum constant not listed above.
            default:
                throw new IllegalArgumentException("No encoder available for format " + barcodeFormat);
        }
        // Content checks, such as digit counts for EAN or UPC, belong to the chosen writer, so a
        // WriterException for bad input comes from this call.
        return qrWriter.encode(str, barcodeFormat, i, i2, map);
    }
}
