// Stand-in for com.baidu.tts.client.SpeechSynthesizer of the Baidu TTS SDK (not served by Maven Central). The speech
// engine and its licence service are not rebuilt: the licence check fails, so the engine never starts and every
// request to speak returns an error code.
package com.baidu.tts.client;

import android.content.Context;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.auth.AuthInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "spk";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "text_model";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "speech_model";
    public static final String PARAM_VOCODER_OPTIM_LEVEL = "vocoder_optim_level";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "HIGH_SPEED_NETWORK";
    public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE = "HIGH_SPEED_SYNTHESIZE";

    /** Returned when the engine is not started. */
    public static final int ERROR_NOT_INITIALIZED = -1;

    private static SpeechSynthesizer instance;

    private final Map<String, String> params = new HashMap<>();
    private Context context;
    private SpeechSynthesizerListener listener;
    private String appId;
    private boolean initialized;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    /**
     * In this stub the licence check always fails and ignores its mode, unlike the SDK, which
     * checks the app's licence.
     */
    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo(new TtsError(ERROR_NOT_INITIALIZED, "the speech engine is not available"));
    }

    /**
     * The engine never starts in this stub, so loadModel, speak and batchSpeak always return the
     * error and the listener is never called. The SDK starts the engine and speaks.
     */
    public int initTts(TtsMode mode) {
        initialized = false;
        return ERROR_NOT_INITIALIZED;
    }

    public int loadModel(String speechModelPath, String textModelPath) {
        return initialized ? 0 : ERROR_NOT_INITIALIZED;
    }

    public int speak(String text) {
        return ERROR_NOT_INITIALIZED;
    }

    public int batchSpeak(List<SpeechSynthesizeBag> bags) {
        return ERROR_NOT_INITIALIZED;
    }

    public int stop() {
        return 0;
    }

    public int release() {
        initialized = false;
        return 0;
    }
}
