package com.ralnevex.widget.imageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that fits its picture to its width. A picture taller than the view shows its top
 * part and counts as a long image; a shorter one sits in the middle, and the space above it is
 * reported so labels can line up with the picture.
 */
public class GoldCutImageView extends AppCompatImageView {

    /** Told about the picture as it is loaded and laid out. */
    public interface DrawCallback {
        void onDrawableLoaded(Drawable drawable);

        void onDrawableReady(Drawable drawable);

        void onTopMarginChanged(int topMargin);

        void onLongImageDetected();
    }

    private DrawCallback drawCallback;

    public GoldCutImageView(Context context) {
        this(context, null);
    }

    public GoldCutImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDrawCallBack(DrawCallback callback) {
        drawCallback = callback;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null && drawCallback != null) {
            drawCallback.onDrawableLoaded(drawable);
        }
        layoutPicture();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutPicture();
    }

    private void layoutPicture() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float scale = viewWidth / (float) drawable.getIntrinsicWidth();
        float pictureHeight = drawable.getIntrinsicHeight() * scale;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        int topMargin = 0;
        if (pictureHeight > viewHeight) {
            if (drawCallback != null) drawCallback.onLongImageDetected();
        } else {
            topMargin = (int) ((viewHeight - pictureHeight) / 2);
            matrix.postTranslate(0, topMargin);
        }
        setImageMatrix(matrix);
        if (drawCallback != null) {
            drawCallback.onTopMarginChanged(topMargin);
            drawCallback.onDrawableReady(drawable);
        }
    }
}
