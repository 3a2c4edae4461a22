// Stand-in for ws.dyt.adapter.adapter.swipe.SwipeDragHelperDelegate of the ws.dyt adapter library (not served by
// Maven Central): remembers the row whose menu is open, so opening another can close it.
package ws.dyt.adapter.adapter.swipe;

import java.lang.ref.WeakReference;

public class SwipeDragHelperDelegate {
    private static WeakReference<SwipeLayout> openLayout;

    static void opened(SwipeLayout layout, boolean closeOthers) {
        SwipeLayout previous = openLayout == null ? null : openLayout.get();
        if (closeOthers && previous != null && previous != layout) {
            previous.closeMenuItem();
        }
        openLayout = new WeakReference<>(layout);
    }

    public static void release() {
        openLayout = null;
    }
}
