// Stand-in for com.huawei.hms.mlsdk.face.MLFace of HMS ML Kit (not served by Maven Central): one detected face and
// its bounds.
package com.huawei.hms.mlsdk.face;

import android.graphics.Rect;

public class MLFace {
    private final Rect border;

    public MLFace(Rect border) {
        this.border = border;
    }

    public Rect getBorder() {
        return border;
    }
}
