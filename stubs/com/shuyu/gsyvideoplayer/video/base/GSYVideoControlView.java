// Stand-in for com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView of GSYVideoPlayer (not served by Maven
// Central): the player's control widgets, found by the id names of the player's layouts.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

public abstract class GSYVideoControlView extends GSYVideoView {
    protected View mStartButton;
    /** Widgets of the player fork's own layout (three by their shrunk names); not tied to a layout here. */
    protected View ᵔˋˎ;
    protected View ﹳʻ;
    protected View ᵔˏⁱˑ;
    protected View mDetailView;
    protected View mShareView;
    protected boolean mShowMore;
    protected boolean mShowDetail;
    protected boolean mShowShare;
    protected View mReplayLayout;
    protected View mVideoErrorView;
    protected View mLoadingProgressBar;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected ProgressBar mBottomProgressBar;
    protected ImageView mLockScreen;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mFullscreenButton;
    protected boolean mNeedLockFull;
    protected boolean mIsTouchWiget = true;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    /** The fork's like and share buttons, the mask over the finished video and the experts link (null when the layout lacks them). */
    protected ImageView mLikeImageView;
    protected ImageView mShareImageView;
    protected View mBgMaskView;
    protected View mExpertView;

    public GSYVideoControlView(Context context) {
        super(context);
    }

    public GSYVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mStartButton = orHidden(findByName("start"));
        mReplayLayout = orHidden(findByName("replay_layout"));
        mVideoErrorView = orHidden(findByName("error_view"));
        ᵔˋˎ = orHidden(null);
        ﹳʻ = orHidden(null);
        ᵔˏⁱˑ = orHidden(null);
        mDetailView = orHidden(null);
        mShareView = orHidden(null);
        mLoadingProgressBar = findByName("loading");
        mTopContainer = asGroup(findByName("layout_top"));
        mBottomContainer = asGroup(findByName("layout_bottom"));
        mThumbImageViewLayout = asGroup(findByName("thumb"));
        View bottomProgress = findByName("bottom_progressbar");
        mBottomProgressBar = bottomProgress instanceof ProgressBar ? (ProgressBar) bottomProgress : null;
        View lock = findByName("lock_screen");
        mLockScreen = lock instanceof ImageView ? (ImageView) lock : null;
        View back = findByName("back");
        mBackButton = back instanceof ImageView ? (ImageView) back : null;
        View title = findByName("title");
        mTitleTextView = title instanceof TextView ? (TextView) title : null;
        View fullscreen = findByName("fullscreen");
        mFullscreenButton = fullscreen instanceof ImageView ? (ImageView) fullscreen : null;
        View like = findByName("iv_like");
        mLikeImageView = like instanceof ImageView ? (ImageView) like : null;
        View share = findByName("iv_share");
        mShareImageView = share instanceof ImageView ? (ImageView) share : null;
        mBgMaskView = findByName("bg_mask");
        mExpertView = findByName("tv_all_expert");
        mStartButton.setOnClickListener(v -> clickStartIcon());
    }

    /** The view, or a hidden one that belongs to no layout when the layout lacks it. */
    private View orHidden(View view) {
        if (view != null) {
            return view;
        }
        View hidden = new View(getContext());
        hidden.setVisibility(GONE);
        return hidden;
    }

    private static ViewGroup asGroup(View view) {
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void changeUiToNormal() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        updateStartImage();
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        updateStartImage();
    }

    protected void updateStartImage() {
    }

    public void clickStartIcon() {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
        }
        ـʾʾˈ();
    }

    /** Shows the controls (shrunk name of the D-pad up action). */
    public void ᵔⁱˑـ() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
    }

    /** Hides the controls (shrunk name of the D-pad down action). */
    public void ˊᐧʼ() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    /** Would show the volume dialog; the dialog is not rebuilt, the volume itself is the system's. */
    public void showVolumeDialog(float deltaY, int volumePercent) {
    }

    /** Would dismiss the volume dialog. */
    public void dismissVolumeDialog() {
    }

    /** The title bar shows the title of the video set up. */
    @Override
    public boolean setUp(String url, boolean cacheWithPlay, java.io.File cachePath, java.util.Map<String, String> mapHeadData, String title) {
        boolean set = super.setUp(url, cacheWithPlay, cachePath, mapHeadData, title);
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        return set;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public View getReplayLayoutButton() {
        return mReplayLayout;
    }

    public View getVideoErrorView() {
        return mVideoErrorView;
    }

    public ViewGroup getTopContainer() {
        return mTopContainer;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getLikeImageView() {
        return mLikeImageView;
    }

    public ImageView getShareImageView() {
        return mShareImageView;
    }

    public View getBgMaskView() {
        return mBgMaskView;
    }

    /** Shows or hides the link to all experts. */
    public void setShowExpert(boolean show) {
        setViewShowState(mExpertView, show ? VISIBLE : GONE);
    }
}
