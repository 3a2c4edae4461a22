// Stand-in for com.wanglu.photoviewerlibrary.photoview.PhotoView of PhotoViewer (not served by Maven Central): an
// ImageView that reports taps on the photo and can leave the viewer. Pinch zoom, drag-to-dismiss and the exit
// animation are not rebuilt: exit() tells the exit listener at once.
package com.wanglu.photoviewerlibrary.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public interface OnScaleChangedListener {
        void onScaleChange(float scaleFactor, float focusX, float focusY);
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(ImageView view, float x, float y);
    }

    public interface OnViewFingerUpListener {
        void onViewFingerUp();
    }

    public interface OnExitListener {
        void onExit();
    }

    public interface OnViewDragListener {
        void onDrag(float dx, float dy);
    }

    private final PhotoViewAttacher attacher = new PhotoViewAttacher(this);
    private final GestureDetector gestureDetector;
    private OnScaleChangedListener onScaleChangedListener;
    private OnPhotoTapListener onPhotoTapListener;
    private OnViewFingerUpListener onViewFingerUpListener;
    private OnExitListener exitListener;
    private OnViewDragListener onViewDragListener;
    private int[] exitLocation;
    private int[] imgSize;
    private View rootView;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPhotoTapListener != null && getWidth() > 0 && getHeight() > 0) {
                    // x and y are fractions of the view's size, not of the shown image as in
                    // PhotoView, so they differ where the image does not fill the view.
                    onPhotoTapListener.onPhotoTap(PhotoView.this, e.getX() / getWidth(), e.getY() / getHeight());
                }
                return false;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && onViewFingerUpListener != null) {
            onViewFingerUpListener.onViewFingerUp();
        }
        return super.onTouchEvent(event) || onPhotoTapListener != null;
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    /**
     * Kept but never called, since this stub does no pinch zoom.
     */
    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        onScaleChangedListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    public void setOnViewFingerUpListener(OnViewFingerUpListener listener) {
        onViewFingerUpListener = listener;
    }

    public void setExitListener(OnExitListener listener) {
        exitListener = listener;
    }

    /**
     * Kept but never called, as nothing here drags the photo.
     */
    public void setOnViewDragListener(OnViewDragListener listener) {
        onViewDragListener = listener;
    }

    /**
     * Exit location, image size and root view are kept unused, with no exit animation to read
     * them.
     */
    public void setExitLocation(int[] exitLocation) {
        this.exitLocation = exitLocation;
    }

    public void setImgSize(int[] imgSize) {
        this.imgSize = imgSize;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /** Leaves the viewer. */
    public void exit() {
        if (exitListener != null) {
            exitListener.onExit();
        }
    }
}
