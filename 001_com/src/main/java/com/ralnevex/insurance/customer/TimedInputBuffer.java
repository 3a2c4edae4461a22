/*
 * Decoder input buffer carrying a public extraTime field beside its inherited timestamp.
 */
package com.ralnevex.insurance.customer;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

/**
 * 带时间戳的输入缓冲区
 */
public final class TimedInputBuffer extends DecoderInputBuffer{
    public long extraTime;

    public TimedInputBuffer(){
        // 缓冲区替换模式
        super(1);
    }
}
