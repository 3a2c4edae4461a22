/*
 * Gives a ScrollView an elastic edge. When the scroll position is at the top or bottom,
 * dispatchTouchEvent turns further vertical drag into a damped translationY of the single child.
 * On release it animates the child back to zero over 300 ms. contentView is captured in
 * onFinishInflate, and while it is null every touch method falls back to plain ScrollView
 * behaviour. reboundOffset is shared by dispatchTouchEvent, onInterceptTouchEvent and
 * getReboundDistance, and the listener is told about each offset change and each ordinary scroll.
 */
package com.ralnevex.widget.scrollview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.ralnevex.lib_dimens.R;

/**
 * 回弹效果的滚动控件
 */
public class ReboundScrollView extends ScrollView {

    public interface ScrollListener {
        void onScrollChanged();
    }

    public View contentView;

    public int touchDownY;

    public boolean isRebounding = false;

    public float reboundOffset;

    public ScrollListener listener;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundScrollView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        //实际我们只需要这样，获取到ScrollView的子控件即可
        contentView = getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //子控件为空时按默认处理；存在回弹偏移时不拦截
        if (contentView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        // While the content is translated, ScrollView is not allowed to claim the gesture by
        // intercepting it.
        if (reboundOffset != 0) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reference point from which the drag offset of later moves is measured.
                touchDownY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Mid-range with no offset, normal scrolling happens. The reference is moved along
                // with the finger so that the offset counts only from the moment an edge is
                // reached.
                if (!isOnTop() && !isOnBottom() && reboundOffset == 0) {
                    touchDownY = (int) ev.getY();//重置按下的值，避免从中间滑到头弹回之前，就直接弹上去了
                    return super.dispatchTouchEvent(ev);
                }
                int offsetDistance = (int) (ev.getY() - touchDownY);
                // Clamps the offset at the y300 dimension D. If the finger is D+50 past the
                // reference, touchDownY moves down 50 and the offset becomes D, so dragging
                // further drags the reference along instead of growing the offset.
                if (offsetDistance > getContext().getResources().getDimension(R.dimen.y300)) {
                    //防止出现，半路切入的情况，数据显得突兀跳动的问题。
                    touchDownY = (int) (touchDownY + (offsetDistance - getContext().getResources().getDimension(R.dimen.y300)));
                    offsetDistance = (int) getContext().getResources().getDimension(R.dimen.y300);
                }
                boolean canPullDown = isOnTop() && offsetDistance > 0;
                boolean canPullUp = isOnBottom() && offsetDistance < 0;
                // When the content fits in the view, both edge checks are true, so a drag in
                // either direction rubber-bands.
                boolean moveRebound = isOnBottom() && isOnTop(); //内容不足，无法滑动时，也给予一定范围的允许滑动
                // Dragging away from the edge with no offset applied is left to ScrollView as a
                // normal scroll.
                if (!(canPullDown || canPullUp || moveRebound) && reboundOffset == 0) {
                    return super.dispatchTouchEvent(ev);
                }
                // Damping factor; a 100 px drag past the edge moves the content 48 px.
                reboundOffset = (float) (offsetDistance * 0.48);//阻尼
                contentView.setTranslationY(reboundOffset);
                if (listener != null) {
                    listener.onScrollChanged();
                }
                isRebounding = true;
                // Breaking out still hands the event to ScrollView at the end of the method.
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isRebounding) {
                    // Animates from the current translation back to 0. reboundOffset is zeroed at
                    // once, so getReboundDistance already reports 0 while the animation is still
                    // moving the content.
                    ValueAnimator reboundAnimator = ValueAnimator.ofFloat(reboundOffset, 0);
                    reboundAnimator.addUpdateListener(this::onReboundUpdate);
                    reboundAnimator.setDuration(300);
                    reboundAnimator.start();
                    reboundOffset = 0;
                    if (listener != null) {
                        listener.onScrollChanged();
                    }
                    isRebounding = false;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否处于顶部
     */
    public final boolean isOnTop() {
        return getScrollY() == 0;
    }

    /**
     * 是否处于底部
     */
    public final boolean isOnBottom() {
        // Requires contentView to be set. For example, content 1000 px high in a 400 px view
        // counts as at the bottom once scrollY reaches 600.
        return contentView.getHeight() <= getHeight() + getScrollY();
    }

    private void onReboundUpdate(final ValueAnimator animation) {
        // Update the content position.
        contentView.setTranslationY((Float) animation.getAnimatedValue());
    }

    /**
     * 获取超出滑动范围的距离
     */
    public int getReboundDistance() {
        if (contentView != null) {
            // Negated, so a pull down at the top gives a negative distance and a pull up at the
            // bottom gives a positive one.
            return (int) -reboundOffset;
        }
        return 0;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener also fires for ordinary scrolling, not only for rebound offset changes.
        if (listener != null) {
            listener.onScrollChanged();
        }
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }
}
