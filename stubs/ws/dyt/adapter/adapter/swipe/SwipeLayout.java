// Stand-in for ws.dyt.adapter.adapter.swipe.SwipeLayout of the ws.dyt adapter library (not served by Maven Central):
// a row whose content swipes aside to show the menu on its right edge (and, by swiping right, on its left edge).
package ws.dyt.adapter.adapter.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class SwipeLayout extends ViewGroup {
    private final View content;
    private final LinearLayout leftMenu;
    private final LinearLayout rightMenu;
    private final Scroller scroller;
    private final int touchSlop;
    private boolean closeOthers;
    private float downX;
    private float lastX;
    private boolean dragging;

    public SwipeLayout(Context context, View content) {
        super(context);
        this.content = content;
        leftMenu = new LinearLayout(context);
        rightMenu = new LinearLayout(context);
        addView(leftMenu);
        addView(content);
        addView(rightMenu);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public View getContent() {
        return content;
    }

    public LinearLayout getLeftMenu() {
        return leftMenu;
    }

    public LinearLayout getRightMenu() {
        return rightMenu;
    }

    public void setCloseOthers(boolean closeOthers) {
        this.closeOthers = closeOthers;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        int menuSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        leftMenu.measure(free, menuSpec);
        rightMenu.measure(free, menuSpec);
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        leftMenu.layout(-leftMenu.getMeasuredWidth(), 0, 0, height);
        content.layout(0, 0, width, height);
        rightMenu.layout(width, 0, width + rightMenu.getMeasuredWidth(), height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int target = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(-leftMenu.getMeasuredWidth(), Math.min(rightMenu.getMeasuredWidth(), target)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                int x = getScrollX();
                if (x > rightMenu.getMeasuredWidth() / 2) {
                    smoothScrollTo(rightMenu.getMeasuredWidth());
                    SwipeDragHelperDelegate.opened(this, closeOthers);
                } else if (x < -leftMenu.getMeasuredWidth() / 2) {
                    smoothScrollTo(-leftMenu.getMeasuredWidth());
                    SwipeDragHelperDelegate.opened(this, closeOthers);
                } else {
                    smoothScrollTo(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void smoothScrollTo(int x) {
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    public void closeMenuItem() {
        smoothScrollTo(0);
    }
}
