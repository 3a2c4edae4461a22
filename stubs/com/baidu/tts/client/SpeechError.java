// Stand-in for com.baidu.tts.client.SpeechError of the Baidu TTS SDK (not served by Maven Central).
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;

    @Override
    public String toString() {
        return "(" + code + ")" + description;
    }
}
