// Stand-in for com.baidu.tts.client.TtsMode of the Baidu TTS SDK (not served by Maven Central).
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE,
    OFFLINE,
    MIX
}
