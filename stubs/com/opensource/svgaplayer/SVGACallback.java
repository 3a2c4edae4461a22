// Stand-in for com.opensource.svgaplayer.SVGACallback of SVGAPlayer (not served by Maven Central). The code also
// overrides onPause and onStep by their shrunk names; each pair is one member, the defaults hand on to each other.
package com.opensource.svgaplayer;

public interface SVGACallback {
    default void onPause() {
        ˊʼᵔ();
    }

    /** onPause (shrunk name). */
    default void ˊʼᵔ() {
    }

    default void onFinished() {
    }

    default void onRepeat() {
    }

    default void onStep(int frame, double percentage) {
        ᵔˑᵢ(frame, percentage);
    }

    /** onStep (shrunk name). */
    default void ᵔˑᵢ(int frame, double percentage) {
    }
}
