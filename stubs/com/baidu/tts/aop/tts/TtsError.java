// Stand-in for com.baidu.tts.aop.tts.TtsError of the Baidu TTS SDK (not served by Maven Central).
package com.baidu.tts.aop.tts;

public class TtsError {
    private final int code;
    private final String detailMessage;

    public TtsError(int code, String detailMessage) {
        this.code = code;
        this.detailMessage = detailMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDetailMessage() {
        return detailMessage;
    }
}
