/*
 * Computes the size a video view should take from the measure specs it receives, the video's pixel
 * size, its sample aspect ratio, its rotation and the show type read from GSYVideoType. Callers
 * set the video size, sample aspect ratio and rotation, then call measure with the view's specs,
 * then read the result through getMeasuredWidth and getMeasuredHeight. The view is held only
 * through a weak reference, which none of the methods here read.
 */
package com.ralnevex.insurance.customer;

import android.view.View;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.lang.ref.WeakReference;

public final class AspectRatioMeasurer {
    public int measuredHeight;
    public int measuredWidth;
    public int rotation;
    public int sarDen;
    public int sarNum;
    public int videoHeight;
    public WeakReference<View> viewRef;
    public int videoWidth = 0;
    public int scaleMode = 0;

    public AspectRatioMeasurer(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void setSampleAspectRatio(int i, int i2) {
        this.sarNum = i;
        this.sarDen = i2;
    }

    public void setVideoSize(int i, int i2) {
        this.videoWidth = i;
        this.videoHeight = i2;
    }

    /**
     * Stores its result in measuredWidth and measuredHeight rather than returning it. With both
     * specs AT_MOST, the two width/height ratios decide whether the video fits inside the box or
     * fills it. With EXACTLY specs, the video's own ratio is kept inside the given box. A video
     * size that is zero or negative falls back to the default sizes.
     */
    public void measure(int i, int i2) {
        this.scaleMode = GSYVideoType.getShowType();
        // A video rotated by a quarter turn is measured with width and height specs swapped
        if (this.rotation == 90 || this.rotation == 270) {
            int tmp = i2;
            i2 = i;
            i = tmp;
        }
        // These default sizes come from the specs before they are unpacked, and they are used only
        // when the video size is not positive.
        int defaultSize = View.getDefaultSize(this.videoWidth, i);
        int defaultSize2 = View.getDefaultSize(this.videoHeight, i2);
        // Scale mode -4 keeps the incoming measure specs as they are
        if (this.scaleMode != -4) {
            if (this.videoWidth > 0 && this.videoHeight > 0) {
                int mode = View.MeasureSpec.getMode(i);
                i = View.MeasureSpec.getSize(i);
                int mode2 = View.MeasureSpec.getMode(i2);
                i2 = View.MeasureSpec.getSize(i2);
                // For example, with show type 0, AT_MOST specs of 1080x1920 and a 1920x1080 video,
                // specAspect is 0.5625 and f is 1.7778. So z is true and the height becomes
                // 1080/1.7778 = 607, which gives 1080x607.
                if (mode == View.MeasureSpec.AT_MOST && mode2 == View.MeasureSpec.AT_MOST) {
                    float width = i;
                    float height = i2;
                    float specAspect = width / height;
                    int scale = this.scaleMode;
                    float f;
                    // Show types 1 and 2 force 16:9 and 4:3, inverted to 9:16 and 3:4 for a
                    // quarter-turn rotation. Other types use the video's own ratio, scaled by the
                    // sample aspect ratio when both of its parts are positive.
                    if (scale == 1) {
                        if (this.rotation != 90 && this.rotation != 270) {
                            f = 1.7777778f;
                        } else {
                            f = 0.5625f;
                        }
                    } else if (scale == 2) {
                        if (this.rotation != 90 && this.rotation != 270) {
                            f = 1.3333334f;
                        } else {
                            f = 0.75f;
                        }
                    } else {
                        f = (float) this.videoWidth / this.videoHeight;
                        if (this.sarNum > 0 && this.sarDen > 0) {
                            f = f * this.sarNum / this.sarDen;
                        }
                    }
                    boolean z = f > specAspect;
                    if (scale == 0 || scale == 1 || scale == 2) {
                        if (!z) {
                            i = (int) (height * f);
                        } else {
                            i2 = (int) (width / f);
                        }
                    } else if (scale != 4) {
                        if (z) {
                            i = Math.min(this.videoWidth, i);
                            i2 = (int) (i / f);
                        } else {
                            i2 = Math.min(this.videoHeight, i2);
                            i = (int) (i2 * f);
                        }
                    } else if (z) {
                        i = (int) (height * f);
                    } else {
                        i2 = (int) (width / f);
                    }
                } else if (mode == View.MeasureSpec.EXACTLY && mode2 == View.MeasureSpec.EXACTLY) {
                    int i9 = this.videoWidth;
                    int i10 = this.videoHeight;
                    // The cross-multiplied comparison keeps the video's ratio in integer math.
                    // With a 1000x1000 spec and a 1920x1080 video, 1920000 > 1080000, so the
                    // height shrinks to 1080*1000/1920 = 562.
                    if (i9 * i2 < i * i10) {
                        i = (i9 * i2) / i10;
                    } else if (i9 * i2 > i * i10) {
                        i2 = (i10 * i) / i9;
                    }
                } else if (mode == View.MeasureSpec.EXACTLY) {
                    int i11 = (this.videoHeight * i) / this.videoWidth;
                    // The derived height replaces the spec unless the height spec is AT_MOST and
                    // the derived height would exceed it. In that case the spec size stays.
                    if (mode2 != View.MeasureSpec.AT_MOST || i11 <= i2) {
                        i2 = i11;
                    }
                } else if (mode2 == View.MeasureSpec.EXACTLY) {
                    int i12 = (this.videoWidth * i2) / this.videoHeight;
                    if (mode != View.MeasureSpec.AT_MOST || i12 <= i) {
                        i = i12;
                    }
                } else {
                    // Neither side is EXACTLY here. The code starts from the natural video size
                    // and shrinks it in proportion to any AT_MOST limit, checking the height first
                    // and then the width.
                    int i13 = this.videoWidth;
                    int tempResult = this.videoHeight;
                    int fittedWidth;
                    if (mode2 == View.MeasureSpec.AT_MOST && tempResult > i2) {
                        fittedWidth = (i2 * i13) / tempResult;
                    } else {
                        fittedWidth = i13;
                        i2 = tempResult;
                    }
                    if (mode == View.MeasureSpec.AT_MOST && fittedWidth > i) {
                        i2 = (tempResult * i) / i13;
                    } else {
                        i = fittedWidth;
                    }
                }
            } else {
                i = defaultSize;
                i2 = defaultSize2;
            }
        }
        this.measuredWidth = i;
        this.measuredHeight = i2;
    }

    public void setVideoRotation(int i) {
        this.rotation = i;
    }

    public int getMeasuredWidth() {
        return this.measuredWidth;
    }

    public int getMeasuredHeight() {
        return this.measuredHeight;
    }
}
