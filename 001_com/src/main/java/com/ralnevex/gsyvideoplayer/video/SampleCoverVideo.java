package com.ralnevex.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantemex.AvatarLoader;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The standard video player as a base for players that show their own cover.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    /** The cover shown in the thumb area until playback starts; created on first use. */
    protected ImageView mCoverImage;

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads url (center-cropped) as the cover in the thumb area, with res as placeholder and error
     * image (0 = none). Without a thumb area in the layout, nothing is shown.
     */
    public void loadCoverImage(String url, int res) {
        if (mThumbImageViewLayout == null) {
            return;
        }
        if (mCoverImage == null) {
            mCoverImage = new ImageView(getContext());
            mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (mCoverImage.getParent() != mThumbImageViewLayout) {
            if (mCoverImage.getParent() instanceof ViewGroup) {
                ((ViewGroup) mCoverImage.getParent()).removeView(mCoverImage);
            }
            mThumbImageViewLayout.addView(mCoverImage, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        AvatarLoader.loadCenterCropRounded(url, res, res, 0, mCoverImage);
    }
}
