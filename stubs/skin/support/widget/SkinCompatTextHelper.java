// Stand-in for skin.support.widget.SkinCompatTextHelper of the Android-skin-support library (not served by Maven
// Central). Remembers the text colour and compound drawables' resources and sets them again, from the app's own
// resources, when the skin is applied; text sizes get the font-size offset of SkinCompatManager.
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

public class SkinCompatTextHelper {
    private final TextView mView;
    private int mTextColorResId = 0;
    private boolean mRelative = false;
    private final int[] mDrawableResIds = new int[4];

    public SkinCompatTextHelper(TextView view) {
        mView = view;
    }

    public static SkinCompatTextHelper create(TextView textView) {
        return new SkinCompatTextHelper(textView);
    }

    /**
     * Only android:textColor is read from the XML attributes here. The library's helper also reads
     * the text appearance, the hint colour and the compound drawables set in XML, while this stub
     * picks drawables up only through the two setters below.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = mView.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor}, defStyleAttr, 0);
        try {
            mTextColorResId = a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
    }

    public void onSetTextAppearance(Context context, int resId) {
        TypedArray a = context.obtainStyledAttributes(resId, new int[]{android.R.attr.textColor});
        try {
            int colorResId = a.getResourceId(0, 0);
            if (colorResId != 0) {
                mTextColorResId = colorResId;
            }
        } finally {
            a.recycle();
        }
    }

    public void onSetCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        setDrawableIds(false, left, top, right, bottom);
    }

    public void onSetCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
        setDrawableIds(true, start, top, end, bottom);
    }

    private void setDrawableIds(boolean relative, int a, int b, int c, int d) {
        mRelative = relative;
        mDrawableResIds[0] = a;
        mDrawableResIds[1] = b;
        mDrawableResIds[2] = c;
        mDrawableResIds[3] = d;
    }

    /** The size with the font-size offset (in pixels) turned into the given unit. */
    public float textSizeFix(int unit, float size) {
        int diff = SkinCompatManager.sFontSizeDiff;
        if (diff == 0) {
            return size;
        }
        float pxPerUnit = TypedValue.applyDimension(unit, 1f, mView.getResources().getDisplayMetrics());
        return pxPerUnit > 0 ? size + diff / pxPerUnit : size;
    }

    public void applySkin() {
        Context context = mView.getContext();
        if (mTextColorResId != 0) {
            // The colour list comes straight from ContextCompat with the remembered id, so a
            // skin's suffixed colour is never used for text here. The library's helper resolves
            // the text colour through SkinCompatResources, as this stub does only for the compound
            // drawables.
            mView.setTextColor(ContextCompat.getColorStateList(context, mTextColorResId));
        }
        boolean any = false;
        for (int id : mDrawableResIds) {
            any |= id != 0;
        }
        if (!any) {
            return;
        }
        android.graphics.drawable.Drawable[] d = new android.graphics.drawable.Drawable[4];
        for (int i = 0; i < 4; i++) {
            d[i] = mDrawableResIds[i] != 0 ? SkinCompatResources.getDrawable(context, mDrawableResIds[i]) : null;
        }
        if (mRelative) {
            mView.setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], d[2], d[3]);
        } else {
            mView.setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], d[2], d[3]);
        }
    }
}
