/*
 * Callbacks for a speech recognition session: start, volume, end, results, errors, and cancel.
 */
package com.ralnevex.insurance.customer;

public interface RecognizeListener {

    void onBeginningOfSpeech();

    void onVolumeUpdate(int volume);

    void onEndOfSpeech();

    void onResults(String string, String description, boolean finished);

    void onError(int errorCode);

    void onCancel();

}
