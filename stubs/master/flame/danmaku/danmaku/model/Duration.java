// Stand-in for master.flame.danmaku.danmaku.model.Duration of DanmakuFlameMaster (not served by Maven Central).
package master.flame.danmaku.danmaku.model;

public class Duration {
    public long value;

    public Duration(long initialDuration) {
        value = initialDuration;
    }
}
