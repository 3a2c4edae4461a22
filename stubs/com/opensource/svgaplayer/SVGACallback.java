// Stand-in for com.opensource.svgaplayer.SVGACallback of SVGAPlayer (not served by Maven Central).
package com.opensource.svgaplayer;

public interface SVGACallback {
    default void onPause() {
    }

    default void onFinished() {
    }

    default void onRepeat() {
    }

    default void onStep(int frame, double percentage) {
    }
}
