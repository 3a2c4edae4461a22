// Stand-in for com.opensource.svgaplayer.SVGAVideoEntity of SVGAPlayer (not served by Maven Central): a parsed
// animation. The renderer is not rebuilt, so no animation is ever parsed into one.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final int frames;
    private final int fps;

    public SVGAVideoEntity(int frames, int fps) {
        this.frames = frames;
        this.fps = fps;
    }

    public int getFrames() {
        return frames;
    }

    public int getFPS() {
        return fps;
    }
}
