/*
 * Decides whether the input starts with a supported size-and-type atom layout by peeking atom
 * headers without consuming input. The scan covers a window of at most 4096 bytes and descends
 * into atom type 1836019574, widening the window by that atom's size. It stops at atoms that mark
 * fragmentation and checks the entries of atom type 1718909296 with isSupportedAtom. The two
 * public entry points fix sniffFragmented.
 */
package com.ralnevex.insurance.customer;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

public final class Mp4Probe
{

    public static final int SUPPORTED_ATOM_TYPES[] = {
        1769172845, 1769172786, 1769172787, 1769172788, 1769172789, 1769172790, 1769172793, 1635148593, 1752589105, 1751479857, 
        1635135537, 1836069937, 1836069938, 862401121, 862401122, 862417462, 862417718, 862414134, 862414646, 1295275552, 
        1295270176, 1714714144, 1801741417, 1295275600, 1903435808, 1297305174, 1684175153, 1769172332, 1885955686
    };

    /**
     * Accepts any type whose upper three bytes equal 3368816, whatever its last byte. Atom
     * 1751476579 is accepted only when acceptHeic is set; anything else must equal an entry of
     * SUPPORTED_ATOM_TYPES.
     */
    public static boolean isSupportedAtom(int atom, boolean acceptHeic)
    {
        if(atom >>> 8 == 3368816)
            return true;
        if(atom == 1751476579 && acceptHeic)
            return true;
        int types[] = SUPPORTED_ATOM_TYPES;
        int count = types.length;
        for(int index = 0; index < count; index++)
        {
            int supportedType = types[index];
            if(supportedType == atom)
                return true;
        }

        return false;
    }

    public static boolean sniffInternal(ExtractorInput input, boolean sniffFragmented, boolean acceptHeic)
        throws IOException
    {
        long inputLength = input.getLength();
        // True only when getLength returns exactly -1, which is treated as an unknown length; any
        // other negative value yields false.
        boolean inputLengthUnknown = inputLength < -1L ? !(inputLength < -1L) : inputLength == -1L;
        // Example: a 1500-byte input checks 1500 bytes, while an input of unknown length checks
        // 4096.
        int bytesToCheck = (int)(inputLengthUnknown ? 4096L : Math.min(4096L, inputLength));
        int bytesSearched = 0;
        boolean foundGoodFileType = false;
        boolean isFragmented = false;
        ParsableByteArray atomHeader = new ParsableByteArray(64);
        int headerSize = 8;
        do
        {
label0:
            {
                if(bytesSearched >= bytesToCheck)
                    break label0;
                atomHeader.reset(8);
                // With allowEndOfInput true, reaching the end returns false instead of throwing,
                // which ends the scan and leaves the outcome to the final check.
                if(!input.peekFully(atomHeader.getData(), 0, 8, true))
                    break label0;
                long atomSize = atomHeader.readUnsignedInt();
                int atomType = atomHeader.readInt();
                // A size field of 1 means the real size is the following 64-bit value, so the
                // header is 16 bytes.
                if(atomSize == 1L)
                {
                    input.peekFully(atomHeader.getData(), 8, 8);
                    atomHeader.setLimit(16);
                    atomSize = atomHeader.readUnsignedLongToLong();
                    headerSize = 16;
                } else
                {
                    if(atomSize == 0L)
                    {
                        // A size of 0 means the atom runs to the end of input. Example: a length
                        // of 1000 with the header at 100 gives peek position 108 and size
                        // 1000-108+8 = 900. With an unknown length the size stays 0 and fails the
                        // check below.
                        long endPosition = input.getLength();
                        if(endPosition != -1L)
                            atomSize = (endPosition - input.getPeekPosition()) + 8L;
                    }
                    headerSize = 8;
                }
                // A size smaller than its own header rejects the input.
                if(atomSize < (long)headerSize)
                    return false;
                bytesSearched += headerSize;
                if(atomType == 1836019574)
                {
                    // Only the header was passed over, so the next pass reads this atom's
                    // children. The window grows by the atom's size but is capped at a known input
                    // length.
                    bytesToCheck += (int)atomSize;
                    if(!inputLengthUnknown && bytesToCheck > inputLength)
                        bytesToCheck = (int)inputLength;
                    continue;
                }
                // Either type marks the input as fragmented and ends the scan at once.
                if(atomType == 1836019558 || atomType == 1836475768)
                {
                    isFragmented = true;
                    break;
                }
                // Atoms that end inside the window are stepped over whole; an atom reaching past
                // the window ends the scan.
                if(((long)bytesSearched + atomSize) - (long)headerSize < (long)bytesToCheck)
                {
                    int atomDataSize = (int)(atomSize - (long)headerSize);
                    bytesSearched += atomDataSize;
                    if(atomType == 1718909296)
                    {
                        if(atomDataSize < 8)
                            return false;
                        atomHeader.reset(atomDataSize);
                        input.peekFully(atomHeader.getData(), 0, atomDataSize);
                        int brandsCount = atomDataSize / 4;
                        for(int i = 0; i < brandsCount; i++)
                        {
                            // The second 4-byte word is skipped and never matched; every other
                            // word is tested until one is supported.
                            if(i == 1)
                            {
                                atomHeader.skipBytes(4);
                            } else
                            if(isSupportedAtom(atomHeader.readInt(), acceptHeic))
                            {
                                foundGoodFileType = true;
                                break;
                            }
                        }

                        // An entry list with no supported word rejects the input outright.
                        if(!foundGoodFileType)
                            return false;
                    } else
                    if(atomDataSize != 0)
                        input.advancePeekPosition(atomDataSize);
                    continue;
                }
            }
            break;
        } while(true);
        // True only when a supported entry was found and the fragmentation seen equals
        // sniffFragmented.
        return !foundGoodFileType || sniffFragmented != isFragmented ? false : true;
    }

    public static boolean sniffUnfragmented(ExtractorInput input, boolean acceptHeic)
        throws IOException
    {
        return sniffInternal(input, false, acceptHeic);
    }

    public static boolean sniffFragmented(ExtractorInput input)
        throws IOException
    {
        // Passes acceptHeic as false, so fragmented sniffing never accepts atom 1751476579.
        return sniffInternal(input, true, false);
    }
}
