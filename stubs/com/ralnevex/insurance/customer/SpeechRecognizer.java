// Stand-in for the speech recognition SDK (the recognizer engine, not in the tree and not served), shipped under
// the app's package and name. No engine runs: a start is refused and reported to the listeners as an error.
package com.ralnevex.insurance.customer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class SpeechRecognizer {
    /** The error code the listeners get when a recognition is asked for: no engine is available. */
    public static final int ERROR_NO_ENGINE = -1;

    private static SpeechRecognizer instance;
    private final List<SpeechListener> listeners = new ArrayList<>();

    private SpeechRecognizer() {
    }

    public static synchronized SpeechRecognizer getInstance(Context context) {
        if (instance == null) {
            instance = new SpeechRecognizer();
        }
        return instance;
    }

    public synchronized void addListener(SpeechListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(SpeechListener listener) {
        listeners.remove(listener);
    }

    public boolean isRecognizing() {
        return false;
    }

    public boolean startRecognize(boolean acceptAudioData, boolean longSpeech) {
        List<SpeechListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (SpeechListener listener : copy) {
            listener.onError(ERROR_NO_ENGINE);
        }
        return false;
    }

    public void stopRecognize() {
    }

    public void abort() {
    }

    public String getDisplayName() {
        return "none";
    }

    public synchronized void destroy() {
        listeners.clear();
    }
}
