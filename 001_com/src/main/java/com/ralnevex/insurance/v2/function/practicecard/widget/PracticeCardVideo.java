/*
 * Practice-card video view extending SampleCoverVideo. It adds its own layout and a start-button
 * container, sends padding to inner containers, uses a reduced idle UI, and reports displayed
 * dimensions that account for rotation.
 */
package com.ralnevex.insurance.v2.function.practicecard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralnevex.gsyvideoplayer.video.SampleCoverVideo;
import com.ralnevex.insurance.R;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import moe.codeest.enviews.ENDownloadView;

public class PracticeCardVideo extends SampleCoverVideo {

    public FrameLayout startContainer;

    public PracticeCardVideo(Context context) {
        super(context);
    }

    public PracticeCardVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.br_m_insurance_practice_card_video;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Looked up after super.init so the layout from getLayoutId is already in place.
        // setPadding depends on this field being set.
        startContainer = findViewById(R.id.fl_start);

    }

    public int getRotate() {
        return mRotate;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding goes to the video surface container and the start container instead of this
        // view, so both get the same insets and the view's own padding stays unchanged.
        mTextureViewContainer.setPadding(left, top, right, bottom);
        startContainer.setPadding(left, top, right, bottom);
    }

    @Override
    public void changeUiToNormal() {
        Debuger.printfLog("changeUiToNormal");

        // The idle state shows the top bar and the thumbnail and hides the bottom bar, start
        // button, loading indicator and bottom progress bar. The lock button shows only in
        // fullscreen when locking is enabled.
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? View.VISIBLE : View.GONE);

        updateStartImage();

        // An ENDownloadView loader is reset so that it does not keep its earlier state.
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView)mLoadingProgressBar).reset();
        }
    }

    /**
     * At a rotation of 90 or 270 degrees, width and height swap. A 1920x1080 video rotated 90
     * reports a width of 1080 here and a height of 1920 from getShowVideoHeight.
     */
    public int getShowVideoWidth() {
        if (mRotate == 90 || mRotate == 270) {
            return super.getCurrentVideoHeight();
        }

        return super.getCurrentVideoWidth();
    }

    public int getShowVideoHeight() {
        if (mRotate == 90 || mRotate == 270) {
            return super.getCurrentVideoWidth();
        }

        return super.getCurrentVideoHeight();
    }
}
