// Stand-in for com.shuyu.gsyvideoplayer.utils.GSYVideoType of GSYVideoPlayer (not served by Maven Central): the
// player's display (scale) type that its measure helper reads; nothing in the app changes it, so it keeps the
// library's default (fit the view, keeping the video's aspect).
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;

    private static int showType = SCREEN_TYPE_DEFAULT;

    public static int getShowType() {
        return showType;
    }
}
