/*
 * Decodes an information field of one fixed size into text; any other size fails, and the result
 * joins, in order, what appendCompressedNumber and appendCompressedValue write.
 */
package com.ralnevex.insurance.customer;

import com.google.zxing.NotFoundException;

public abstract class Gs1StringDecoder extends CompressedFieldDecoder {

    public Gs1StringDecoder(BitBuffer bits) {
        super(bits);
    }

    // Accepts only information of exactly 60 bits
    @Override
    public String decodeInformation() throws NotFoundException {
        if (getInformation().getSize() != 60) {
            throw NotFoundException.getNotFoundInstance();
        }
        // Both helpers append to this same builder in turn, so the order of the two calls sets the
        // order of the parts in the output.
        StringBuilder builder = new StringBuilder();
        appendCompressedNumber(builder, 5);
        appendCompressedValue(builder, 45, 15);
        return builder.toString();
    }

}
