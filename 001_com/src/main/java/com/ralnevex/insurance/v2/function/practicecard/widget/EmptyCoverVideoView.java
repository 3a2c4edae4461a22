/*
 * Video player built on StandardGSYVideoPlayer that uses its own layout and calls startPrepare as
 * soon as a source is set up.
 */
package com.ralnevex.insurance.v2.function.practicecard.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ralnevex.insurance.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.Map;

public class EmptyCoverVideoView extends StandardGSYVideoPlayer {
    public EmptyCoverVideoView(Context context) {
        super(context);
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        // startPrepare runs even when super.setUp returns false, and the caller still receives
        // that result.
        boolean setUpSuc = super.setUp(url, cacheWithPlay, cachePath, mapHeadData, title);
        startPrepare();
        return setUpSuc;
    }

    @Override
    public int getLayoutId() {
        return R.layout.br_m_insurance_empty_cover_video;
    }

    public EmptyCoverVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //触发点击按钮
    public void triggerStartClick() {
        // Public entry to the base class's start-icon click handling, so playback can be started
        // from code instead of a tap.
        clickStartIcon();
    }

}
