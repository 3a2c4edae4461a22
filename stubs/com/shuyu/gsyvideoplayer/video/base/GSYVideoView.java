// Stand-in for com.shuyu.gsyvideoplayer.video.base.GSYVideoView of GSYVideoPlayer (not served by Maven Central): the
// base of the player views. The player is not rebuilt: a view is set up with its url, and asking it to play
// reports a play error to its callback. The code also names one member by a shrunk name (a method whose default
// hands on to its plain twin), so a subclass may override either name.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.util.Map;

public abstract class GSYVideoView extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** What a view does when the user declines playing over mobile data. */
    public static class NetworkTipCallback {
        public void onCancel() {
        }
    }

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected Context mContext;
    protected NetworkTipCallback mNetworkTipCallback = new NetworkTipCallback();
    protected int mRotate;
    protected boolean mLooping;
    protected boolean mNeedShowWifiTip = true;
    protected boolean mReleaseWhenLossAudio = true;
    protected String mUrl;
    protected String mTitle;
    protected String mPlayTag = "";
    protected ViewGroup mTextureViewContainer;
    protected VideoAllCallBack mVideoAllCallBack;
    /** The buffered percentage (0-100); nothing buffers here, so it stays 0. */
    protected int mBufferPoint;

    public GSYVideoView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        View container = findByName("surface_container");
        mTextureViewContainer = container instanceof ViewGroup ? (ViewGroup) container : this;
    }

    /** Finds a child by the id name the player's layouts use, if the layout has it. */
    protected View findByName(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mUrl = url;
        mTitle = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        return setUp(url, cacheWithPlay, cachePath, null, title);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, null, title);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
    }

    /** Would prepare the player; there is none, so it reports a play error. */
    public void startPrepare() {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
        }
    }

    /** startPlayLogic (shrunk name): where a click on start leads. */
    protected void ـʾʾˈ() {
        startPlayLogic();
    }

    public void startPlayLogic() {
        startPlayAfterConfirm();
    }

    /** Plays once the user agreed to the network in use. */
    public void startPlayAfterConfirm() {
        startPrepare();
    }

    public void startPlay() {
        startPlayAfterConfirm();
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void release() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void seekTo(long position) {
    }

    public int getBuffterPoint() {
        return mBufferPoint;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public int getDuration() {
        return (int) getGSYVideoManager().getDuration();
    }

    public int getCurrentPositionWhenPlaying() {
        return (int) getGSYVideoManager().getCurrentPosition();
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public int getCurrentVideoWidth() {
        return 0;
    }

    public int getCurrentVideoHeight() {
        return 0;
    }

    /** Sample aspect ratio numerator of the playing video; 0 = unknown (this stand-in plays nothing). */
    public int getVideoSarNum() {
        return 0;
    }

    /** Sample aspect ratio denominator of the playing video; 0 = unknown. */
    public int getVideoSarDen() {
        return 0;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public boolean isNeedShowWifiTip() {
        return mNeedShowWifiTip;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    /** Starts the first load of the url set up (as a click on start does). */
    public void startFirstLoad() {
        startPlayLogic();
    }

    public void releaseVideo() {
        release();
    }

    /** Wi-Fi came back: a video paused for the network goes on. */
    public void onWifiConnected() {
        onVideoResume();
    }

    /** Wi-Fi was lost while little was buffered: the video pauses. */
    public void onWifiDisconnected() {
        onVideoPause();
    }

    /** GSYVideoManager.releaseAllVideos. */
    public static void releaseAllVideos() {
        GSYVideoManager.releaseAllVideos();
    }
}
