/*
 * Copies IndicatorView XML attributes into a CardStyleConfig, using fixed defaults for any
 * attribute that is not set; when attrs is null the config is left unchanged.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.zhpan.indicator.R;

public class IndicatorAttributesReader {
    public static void applyAttributes(Context context, AttributeSet attrs, CardStyleConfig config) {
        if (attrs != null) {
            TypedArray obtain = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
            int slideMode = obtain.getInt(R.styleable.IndicatorView_vpi_slide_mode, 0);
            int style = obtain.getInt(R.styleable.IndicatorView_vpi_style, 0);
            int slider_color = obtain.getColor(R.styleable.IndicatorView_vpi_slider_checked_color, Color.parseColor("#6C6D72"));
            int slider_normal_color = obtain.getColor(R.styleable.IndicatorView_vpi_slider_normal_color, Color.parseColor("#8C18171C"));
            int orientation = obtain.getInt(R.styleable.IndicatorView_vpi_orientation, 0);
            // The default radius is 8dp, converted to pixels by IndicatorHelper.
            float radius = obtain.getDimension(R.styleable.IndicatorView_vpi_slider_radius, IndicatorHelper.dpToPx(8.0f));
            // Each value goes to the config setter shown, whatever its name: the checked color to
            // setStrokeColorValue, the normal color to setFillColor, orientation to setOffsetX,
            // style to setBorderColor and slide mode to setAlpha.
            config.setStrokeColorValue(slider_color);
            config.setFillColor(slider_normal_color);
            config.setOffsetX(orientation);
            config.setBorderColor(style);
            config.setAlpha(slideMode);
            // Both values passed are the diameter; a radius of 8 gives 16 and 16.
            config.setRadii(2.0f * radius, 2.0f * radius);
            // Recycled only after every value has been read; obtain must not be used after this.
            obtain.recycle();
        }
    }
}
