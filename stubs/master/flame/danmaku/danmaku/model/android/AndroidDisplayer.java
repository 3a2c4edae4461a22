// Stand-in for master.flame.danmaku.danmaku.model.android.AndroidDisplayer of DanmakuFlameMaster (not served by
// Maven Central): only its drawing settings type, which the cache stuffers receive.
package master.flame.danmaku.danmaku.model.android;

public class AndroidDisplayer {
    public static class DisplayerConfig {
    }
}
