// Stand-in for the speech recognition SDK (its listener), shipped under the app's package and name: the events
// a SpeechRecognizer reports.
package com.ralnevex.insurance.customer;

public interface SpeechListener {
    void onResults(String result, String wavFileName, boolean isLast);

    void onCancel();

    void onError(int errCode);

    void onEndOfSpeech();

    void onVolumeUpdate(int newVolume);

    void onBeginningOfSpeech();
}
