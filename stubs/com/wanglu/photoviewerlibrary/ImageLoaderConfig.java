// Stand-in for PhotoViewer's image-loader setting (not served by Maven Central): the app registers how an
// image (a path or address) is shown in a viewer page's PhotoView; a page without one fails.
package com.wanglu.photoviewerlibrary;

import android.widget.ImageView;

public final class ImageLoaderConfig {
    public interface ShowImageViewInterface {
        void showImage(ImageView imageView, String data);
    }

    public static ShowImageViewInterface showImageViewInterface;

    private ImageLoaderConfig() {
    }
}
