/*
 * Holds the mutable state of a Data Matrix encoding pass: the message narrowed to ISO-8859-1
 * characters, the codewords built so far, the read position and end offset, a pending encoding
 * switch and the chosen zxing SymbolInfo. Encoders read characters through position, append
 * codewords and call updateSymbolInfo as the count grows, so the symbol is re-chosen only when it
 * no longer fits.
 */
package com.ralnevex.insurance.customer;

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.nio.charset.StandardCharsets;

public final class DataMatrixEncoderContext
{

    public final String msg;
    public SymbolShapeHint shapeHint;
    public Dimension minSymbolInfo;
    public Dimension maxSymbolInfo;

    public final StringBuilder codewords;
    /**
     * -1 means no pending encoding switch; clearNewEncoding restores it.
     */
    public int newEncoding;

    public SymbolInfo symbolInfo;
    public int endOffset;
    public int position;


    public DataMatrixEncoderContext(String msg)
    {
        byte[] msgBinary = msg.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder sb = new StringBuilder(msgBinary.length);
        for (int i = 0, c = msgBinary.length; i < c; i++)
        {
            char ch = (char) (msgBinary[i] & 0xff);
            // getBytes turns unmappable characters into '?', so a '?' byte where the source
            // character is not '?' marks a character outside ISO-8859-1.
            if (ch == '?' && msg.charAt(i) != '?')
            {
                throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
            }
            sb.append(ch);
        }
        this.msg = sb.toString();

        this.shapeHint = SymbolShapeHint.FORCE_NONE;

        this.codewords = new StringBuilder(msg.length());
        newEncoding = -1;
    }

    public void setSymbolLimits(Dimension minSymbolInfo, Dimension maxSymbolInfo)
    {
        this.minSymbolInfo = minSymbolInfo;
        this.maxSymbolInfo = maxSymbolInfo;
    }

    public void updateSymbolInfo(int len)
    {
        // Lookup runs only when no symbol is set or the current one is too small: with capacity 8,
        // len 10 triggers a new lookup while len 5 keeps the symbol; the final true makes zxing
        // throw if no symbol within the limits fits.
        if (this.symbolInfo == null || len > symbolInfo.getDataCapacity())
        {
            this.symbolInfo = SymbolInfo.lookup(len, shapeHint, minSymbolInfo, maxSymbolInfo, true);
        }
    }

    public String getMessage()
    {
        return msg;
    }

    public int getNewEncoding()
    {
        return newEncoding;
    }

    public void clearNewEncoding()
    {
        newEncoding = -1;
    }

    public void appendCodewords(String codewords)
    {
        this.codewords.append(codewords);
    }

    public StringBuilder getCodewords()
    {
        return codewords;
    }

    public void resetSymbolInfo()
    {
        symbolInfo = null;
    }

    public void updateSymbolInfoDefault()
    {
        updateSymbolInfo(getCodewordCount());
    }

    public final int getRemainingChars()
    {
        return msg.length() - endOffset;
    }

    public char getCurrentChar()
    {
        return msg.charAt(position);
    }

    /**
     * Example: message length 10, endOffset 2, position 3 gives 10 - 2 - 3 = 5 characters left.
     */
    public int getRemainingCount()
    {
        return getRemainingChars() - position;
    }

    public boolean hasMoreCharacters()
    {
        return position < getRemainingChars();
    }

    public void setNewEncoding(int newEncoding)
    {
        this.newEncoding = newEncoding;
    }

    public SymbolInfo getSymbolInfo()
    {
        return symbolInfo;
    }

    public int getCodewordCount()
    {
        return codewords.length();
    }

    public void setShapeHint(SymbolShapeHint shapeHint)
    {
        this.shapeHint = shapeHint;
    }

    public void setEndOffset(int endOffset)
    {
        this.endOffset = endOffset;
    }

    public void appendChar(char ch)
    {
        this.codewords.append(ch);
    }
}
