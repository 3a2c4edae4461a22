// Stand-in for master.flame.danmaku.danmaku.model.IDanmakus of DanmakuFlameMaster (not served by Maven Central).
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    boolean contains(BaseDanmaku item);

    int size();

    void clear();
}
