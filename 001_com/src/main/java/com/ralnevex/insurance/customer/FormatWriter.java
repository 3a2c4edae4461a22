package com.ralnevex.insurance.customer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.oned.Code128Writer;

import java.util.Map;

/**
 * Picks a new format-specific writer on each call and forwards all arguments unchanged. It holds
 * no state between calls.
 */
public final class FormatWriter implements Writer {
    @Override
    public ViewListener encode(String str, BarcodeFormat barcodeFormat, int i, int i2, Map<EncodeHintType, ?> map) throws WriterException {
        Writer qrWriter;
        switch (barcodeFormat) {
            case EAN_8:
                qrWriter = new Ean8Writer();
                break;
            case UPC_E:
                qrWriter = new UpcEWriter();
                break;
            case EAN_13:
                qrWriter = new Ean13Writer();
                break;
            case UPC_A:
                qrWriter = new UpcAWriter();
                break;
            case QR_CODE:
                qrWriter = new QrWriter();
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
                qrWriter = new ItfWriter();
                break;
            case PDF_417:
                qrWriter = new Pdf417Writer();
                break;
            case CODABAR:
                qrWriter = new CodabarWriter();
                break;
            case DATA_MATRIX:
                qrWriter = new DataMatrixWriter();
                break;
            case AZTEC:
                qrWriter = new AztecWriter();
                break;
            // ZXing formats without a case here, such as RSS_14 or MAXICODE, fail before any
            // encoding starts.
            default:
                throw new IllegalArgumentException("No encoder available for format " + barcodeFormat);
        }
        return qrWriter.encode(str, barcodeFormat, i, i2, map);
    }
}
