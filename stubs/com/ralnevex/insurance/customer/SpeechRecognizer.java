// Stand-in for the speech recognition SDK (the recognizer engine, not in the tree and not served), shipped under
// the app's package and name. No engine runs: a start listens, and what the engine would have recognised is
// handed to it (hear), which reports it to the listeners as the engine does; stop and abort end the listening.
package com.ralnevex.insurance.customer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class SpeechRecognizer {
    private static SpeechRecognizer instance;
    private final List<SpeechListener> listeners = new ArrayList<>();
    private boolean recognizing;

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

    public synchronized boolean isRecognizing() {
        return recognizing;
    }

    public synchronized boolean startRecognize(boolean acceptAudioData, boolean longSpeech) {
        recognizing = true;
        return true;
    }

    /** What the engine recognised while listening: the listeners get it as the final result, then the end of speech. */
    public void hear(String text) {
        List<SpeechListener> copy;
        synchronized (this) {
            if (!recognizing) return;
            recognizing = false;
            copy = new ArrayList<>(listeners);
        }
        for (SpeechListener listener : copy) {
            listener.onBeginningOfSpeech();
            listener.onResults(text, null, true);
            listener.onEndOfSpeech();
        }
    }

    public synchronized void stopRecognize() {
        recognizing = false;
    }

    public synchronized void abort() {
        recognizing = false;
    }

    public String getDisplayName() {
        return "none";
    }

    public synchronized void destroy() {
        listeners.clear();
    }
}
