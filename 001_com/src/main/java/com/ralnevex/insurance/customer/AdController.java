/*
 * Declares what an ad player exposes: setup, loading by URL, muting, teardown, and
 * playing/ready/unit-id queries.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

public interface AdController {
    void initialize(Context context, boolean isTestModeOnWebsite, String unitId, TtsCallback ttsCallback);
    void setContentUrl(String url);
    void loadAd(String url, TtsCallback ttsCallback);
    void setMuted(boolean mute);
    void destroy();
    boolean isPlaying();
    boolean isReady();
    String getUnitId();
}
