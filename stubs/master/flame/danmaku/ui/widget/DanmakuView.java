// Stand-in for master.flame.danmaku.ui.widget.DanmakuView of DanmakuFlameMaster (not served by Maven Central): the
// view that shows danmakus. The renderer is not rebuilt: it keeps the danmakus added while it runs and draws none.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private final Danmakus visible = new Danmakus();
    private DrawHandler.Callback callback;
    private boolean prepared;
    private boolean paused;
    private long startTime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        if (parser != null && parser.getDanmakus() instanceof Danmakus) {
            for (BaseDanmaku item : ((Danmakus) parser.getDanmakus()).toList()) {
                visible.addItem(item);
            }
        }
        post(() -> {
            prepared = true;
            if (callback != null) {
                callback.prepared();
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    /**
     * This stub ignores the flag, while the library turns its drawing cache on or off with it.
     */
    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void start() {
        startTime = SystemClock.uptimeMillis();
        paused = false;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void release() {
        prepared = false;
        visible.clear();
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (visible.addItem(item) && callback != null) {
            callback.danmakuShown(item);
        }
    }

    /**
     * Only redraws the whole view and ignores both arguments, while the library measures the item
     * again when remeasure is true.
     */
    @Override
    public void invalidateDanmaku(BaseDanmaku item, boolean remeasure) {
        invalidate();
    }

    @Override
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        visible.clear();
    }

    @Override
    public void removeAllLiveDanmakus() {
        for (BaseDanmaku item : visible.toList()) {
            if (item.isLive) {
                visible.removeItem(item);
            }
        }
    }

    @Override
    public IDanmakus getCurrentVisibleDanmakus() {
        return visible;
    }

    /**
     * Time since start() that keeps running while paused, unlike the library, whose clock stops
     * during a pause.
     */
    @Override
    public long getCurrentTime() {
        return startTime == 0 ? 0 : SystemClock.uptimeMillis() - startTime;
    }
}
