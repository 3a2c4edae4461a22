// Stand-in for ws.dyt.adapter.adapter.swipe.MenuItem of the ws.dyt adapter library (not served by Maven Central):
// one swipe menu button, from its layout, on the left (0) or right (1) edge, with its position number.
package ws.dyt.adapter.adapter.swipe;

public class MenuItem {
    public static final int EDGE_LEFT = 0;
    public static final int EDGE_RIGHT = 1;

    public final int layoutId;
    public final int edge;
    public final int position;

    public MenuItem(int layoutId, int edge, int position) {
        this.layoutId = layoutId;
        this.edge = edge;
        this.position = position;
    }
}
