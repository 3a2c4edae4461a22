/*
 * Decodes 32-bit MPEG audio frame headers. Each reader checks the sync bits, then rejects version
 * 1, layer 0, bitrate indices 0 and 15, and sample-rate index 3. It derives its values from the
 * static tables. getFrameSize returns bytes per frame, getFrameSampleCount returns samples per
 * frame (both give -1 on a bad header), and FrameHeader.parseHeader fills every field at once.
 * Version 3 selects the MPEG-1 tables, while versions 2 and 0 divide the sample rate by 2 and 4.
 * Layer values 3, 2 and 1 select the Layer I, II and III paths.
 */
package com.ralnevex.insurance.customer;

public final class MpegAudioUtil {
    public static final int[] BITRATES_MPEG1_LAYER1;
    public static final int[] BITRATES_MPEG1_LAYER2;
    public static final int[] BITRATES_MPEG1_LAYER3;
    public static final int[] BITRATES_MPEG2_LAYER1;
    public static final int[] BITRATES_MPEG2_LAYER23;
    public static final String[] MIME_TYPES;
    public static final int[] SAMPLE_RATES;

    /**
     * Mutable holder whose fields keep their old values when parseHeader returns false, because
     * every assignment comes after the checks.
     */
    public static final class FrameHeader {
        public int bitrate;
        public int channels;
        public int frameSize;
        public String mimeType;
        public int sampleRate;
        public int samplesPerFrame;
        public int version;

        public boolean parseHeader(int header) {
            if (!MpegAudioUtil.isValidHeader(header)) {
                return false;
            }
            int versionShifted = header >>> 19;
            int version = versionShifted & 3;
            if (version == 1) {
                return false;
            }
            int layerShifted = header >>> 17;
            int layer = layerShifted & 3;
            if (layer == 0) {
                return false;
            }
            int bitrateShifted = header >>> 12;
            int bitrateIndex = bitrateShifted & 15;
            if (bitrateIndex == 0 || bitrateIndex == 15) {
                return false;
            }
            int sampleRateShifted = header >>> 10;
            int sampleRateIndex = sampleRateShifted & 3;
            if (sampleRateIndex == 3) {
                return false;
            }
            this.version = version;
            // Layer 3 maps to index 0, "audio/mpeg-L1"; layer 2 maps to "audio/mpeg-L2" and layer
            // 1 to "audio/mpeg".
            this.mimeType = MpegAudioUtil.getMimeTypes()[3 - layer];
            int baseSampleRate = MpegAudioUtil.getSampleRates()[sampleRateIndex];
            this.sampleRate = baseSampleRate;
            // Example: index 0 gives 44100 Hz, so version 2 yields 22050 and version 0 yields
            // 11025.
            if (version == 2) {
                this.sampleRate = baseSampleRate / 2;
            } else if (version == 0) {
                this.sampleRate = baseSampleRate / 4;
            }
            int padding = (header >>> 9) & 1;
            this.samplesPerFrame = MpegAudioUtil.getFrameSamples(version, layer);
            if (layer == 3) {
                // Bitrate index 1 maps to table slot 0, since index 0 was rejected, so the 14
                // entries cover indices 1 to 14.
                this.bitrate = version == 3 ? MpegAudioUtil.getBitratesMpeg1Layer1()[bitrateIndex + (-1)] : MpegAudioUtil.getBitratesMpeg2Layer1()[bitrateIndex + (-1)];
                this.frameSize = (((this.bitrate * 12) / this.sampleRate) + padding) * 4;
            } else {
                int coefficient = 144;
                if (version == 3) {
                    this.bitrate = layer == 2 ? MpegAudioUtil.getBitratesMpeg1Layer2()[bitrateIndex + (-1)] : MpegAudioUtil.getBitratesMpeg1Layer3()[bitrateIndex + (-1)];
                } else {
                    this.bitrate = MpegAudioUtil.getBitratesMpeg2Layer23()[bitrateIndex + (-1)];
                    if (layer == 1) {
                        // Only non-MPEG-1 layer value 1 uses 72; every other path here keeps 144.
                        coefficient = 72;
                    }
                }
                int scaledBitrate = this.bitrate * coefficient;
                if (version == 3) {
                    this.frameSize = (scaledBitrate / this.sampleRate) + padding;
                } else {
                    this.frameSize = (scaledBitrate / this.sampleRate) + padding;
                }
            }
            // Channel mode 3 gives one channel; every other mode gives two.
            this.channels = ((header >> 6) & 3) != 3 ? 2 : 1;
            return true;
        }
    }

    static {
        // Indexed by the two sample-rate bits; each value is the rate before the version divisor.
        SAMPLE_RATES = new int[]{44100, 48000, 32000};
        // Each bitrate table holds 14 values in bits per second, one for each bitrate index from 1
        // to 14.
        BITRATES_MPEG1_LAYER1 = new int[]{32000, 64000, 96000, 128000, 160000, 192000, 224000, 256000, 288000, 320000, 352000, 384000, 416000, 448000};
        BITRATES_MPEG2_LAYER1 = new int[]{32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000, 176000, 192000, 224000, 256000};
        BITRATES_MPEG1_LAYER2 = new int[]{32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000, 384000};
        BITRATES_MPEG1_LAYER3 = new int[]{32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000};
        BITRATES_MPEG2_LAYER23 = new int[]{8000, 16000, 24000, 32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000};
        MIME_TYPES = new String[]{"audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg"};
    }

    /**
     * Returns the frame length in bytes, including padding. Example: MPEG-1 layer value 1, bitrate
     * index 9 (128000), 44100 Hz and no padding give 128000*144/44100 = 417 bytes.
     */
    public static int getFrameSize(int header) {
        if (!isSyncWord(header)) {
            return -1;
        }
        int versionShifted = header >>> 19;
        int version = versionShifted & 3;
        if (version == 1) {
            return -1;
        }
        int layerShifted = header >>> 17;
        int layer = layerShifted & 3;
        if (layer == 0) {
            return -1;
        }
        int bitrateShifted = header >>> 12;
        int bitrateIndex = bitrateShifted & 15;
        if (bitrateIndex == 0 || bitrateIndex == 15) {
            return -1;
        }
        int sampleRateShifted = header >>> 10;
        int sampleRateIndex = sampleRateShifted & 3;
        if (sampleRateIndex == 3) {
            return -1;
        }
        int sampleRate = SAMPLE_RATES[sampleRateIndex];
        if (version == 2) {
            sampleRate /= 2;
        } else if (version == 0) {
            sampleRate /= 4;
        }
        int padding = (header >>> 9) & 1;
        if (layer == 3) {
            return ((((version == 3 ? BITRATES_MPEG1_LAYER1[bitrateIndex - 1] : BITRATES_MPEG2_LAYER1[bitrateIndex - 1]) * 12) / sampleRate) + padding) * 4;
        }
        int coefficient = 144;
        int bitrate = version == 3 ? layer == 2 ? BITRATES_MPEG1_LAYER2[bitrateIndex - 1] : BITRATES_MPEG1_LAYER3[bitrateIndex - 1] : BITRATES_MPEG2_LAYER23[bitrateIndex - 1];
        if (version == 3) {
            return ((bitrate * 144) / sampleRate) + padding;
        }
        if (layer == 1) {
            coefficient = 72;
        }
        return ((coefficient * bitrate) / sampleRate) + padding;
    }

    /**
     * Runs the same checks as getFrameSize, so a bad header yields -1 rather than a sample count.
     */
    public static int getFrameSampleCount(int header) {
        if (!isSyncWord(header)) {
            return -1;
        }
        int versionShifted = header >>> 19;
        int version = versionShifted & 3;
        if (version == 1) {
            return -1;
        }
        int layerShifted = header >>> 17;
        int layer = layerShifted & 3;
        if (layer == 0) {
            return -1;
        }
        int bitrateShifted = header >>> 12;
        int bitrateIndex = bitrateShifted & 15;
        if (bitrateIndex == 0 || bitrateIndex == 15) {
            return -1;
        }
        int sampleRateShifted = header >>> 10;
        int sampleRateIndex = sampleRateShifted & 3;
        if (sampleRateIndex == 3) {
            return -1;
        }
        return getSamplesPerFrame(version, layer);
    }

    /**
     * Layer value 1 gives 1152 for version 3 and 576 otherwise, layer 2 gives 1152 and layer 3
     * gives 384. Layer 0 throws IllegalArgumentException, which the header readers avoid by
     * rejecting it first.
     */
    public static int getSamplesPerFrame(int version, int layer) {
        if (layer == 1) {
            return version == 3 ? 1152 : 576;
        }
        if (layer != 2) {
            if (layer == 3) {
                return 384;
            }
            throw new IllegalArgumentException();
        }
        return 1152;
    }

    public static int getFrameSamples(int version, int layer) {
        return getSamplesPerFrame(version, layer);
    }

    public static int[] getSampleRates() {
        return SAMPLE_RATES;
    }

    public static int[] getBitratesMpeg1Layer1() {
        return BITRATES_MPEG1_LAYER1;
    }

    public static int[] getBitratesMpeg2Layer1() {
        return BITRATES_MPEG2_LAYER1;
    }

    public static int[] getBitratesMpeg1Layer2() {
        return BITRATES_MPEG1_LAYER2;
    }

    public static int[] getBitratesMpeg1Layer3() {
        return BITRATES_MPEG1_LAYER3;
    }

    public static int[] getBitratesMpeg2Layer23() {
        return BITRATES_MPEG2_LAYER23;
    }

    public static String[] getMimeTypes() {
        return MIME_TYPES;
    }

    // The upper 11 bits of a frame header must all be set.
    public static boolean isSyncWord(int header) {
        return (header & (-2097152)) == -2097152;
    }

    /**
     * Only the sync bits are checked here; parseHeader checks the remaining fields itself.
     */
    public static boolean isValidHeader(int header) {
        return isSyncWord(header);
    }
}
