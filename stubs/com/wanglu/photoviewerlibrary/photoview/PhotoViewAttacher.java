// Stand-in for com.wanglu.photoviewerlibrary.photoview.PhotoViewAttacher of PhotoViewer (not served by Maven
// Central): the part of a PhotoView that the code reaches for its image's alpha.
package com.wanglu.photoviewerlibrary.photoview;

import android.widget.ImageView;

public class PhotoViewAttacher {
    private final ImageView imageView;
    private float imageAlpha = 1f;

    PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    public float getImageAlpha() {
        return imageAlpha;
    }

    public void setImageAlpha(float alpha) {
        imageAlpha = alpha;
        imageView.setImageAlpha(Math.round(alpha * 255));
    }
}
