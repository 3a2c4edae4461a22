package com.ralnevex.insurance.customer;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;

public class TargetSizeCalculator {
    public static Size computeTargetSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        String.format("displayMetrics:%d x %d",screenWidth,screenHeight);

        Size screenResolution;
        // In portrait the width is capped at 1080 and the height is derived. For example, 720x1280
        // has a ratio of 0.5625 and gives 16:9, which is 720x1280.
        if (screenWidth < screenHeight) {
            int tmp;
            tmp = Math.min(screenWidth, 1080);
            float r = (float) screenWidth / (float) screenHeight;
            // A ratio above 0.7 picks 4:3. For example, 1080x1440 (0.75) gives 1080x1440.
            if (r > .7) {
                screenResolution = new Size(tmp, (int)(tmp / 3f * 4));
            } else {
                screenResolution = new Size(tmp, (int)(tmp /  9f * 16));
            }
        } else {
            int tmp;
            tmp = Math.min(screenHeight, 1080);
            float r = (float) screenHeight / (float) screenWidth;
            if (r > .7) {
                screenResolution = new Size((int)(tmp / 3f * 4), tmp);
            } else {
                screenResolution = new Size((int)(tmp /  9f * 16.0), tmp);
            }
        }
        new StringBuilder().append("mTargetSize:").
                append(screenResolution.getWidth()).append(",").append(screenResolution.getHeight());

        return screenResolution;
    }
}
