// Stand-in for master.flame.danmaku.danmaku.model.BaseDanmaku of DanmakuFlameMaster (not served by Maven Central):
// one comment flying over the view.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_SCROLL_LR = 6;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_FIX_BOTTOM = 4;

    public final int type;
    public CharSequence text;
    public Object tag;
    public byte priority;
    public boolean isLive;
    public long time;
    public int textShadowColor;
    public Duration duration;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }

    /** Whether it has been shown for its whole duration, by the given clock. */
    public boolean isTimeOut(long currentTime) {
        return duration != null && currentTime - time > duration.value;
    }

    public boolean isTimeOut() {
        return isTimeOut(System.currentTimeMillis());
    }

    /** Whether a display filter hides it; this stand-in's view applies no filters. */
    public boolean isFiltered() {
        return false;
    }
}
