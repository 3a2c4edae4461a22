package com.ralnevex.insurance.customer;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Adapts a RecyclerView to ScrollTarget by checking whether it sits at either scroll edge along
 * its layout orientation.
 */
public class EdgeScrollAdapter implements ScrollTarget {

    /**
     * Each method returns true when the view cannot scroll further in that direction, meaning it
     * is at that edge.
     */
    public interface EdgeChecker {
        boolean canScrollBackward();
        boolean canScrollForward();
    }

    public class HorizontalEdgeChecker implements EdgeChecker {
        @Override
        public boolean canScrollBackward() {
            // -1 checks toward the start (left or top) and +1 checks toward the end.
            return !recyclerView.canScrollHorizontally(-1);
        }

        @Override
        public boolean canScrollForward() {
            return !recyclerView.canScrollHorizontally(+1);
        }
    }

    public class VerticalEdgeChecker implements EdgeChecker {
        @Override
        public boolean canScrollBackward() {
            return !recyclerView.canScrollVertically(-1);
        }

        @Override
        public boolean canScrollForward() {
            return !recyclerView.canScrollVertically(+1);
        }
    }

    public final EdgeChecker edgeChecker;
    public final RecyclerView recyclerView;
    /**
     * While true, both checks report false whatever the scroll position.
     */
    public boolean disabled = false;

    /**
     * Creates a new adapter for the given view.
     *
     * The view must use a LinearLayoutManager (or a subclass of it) or a
     * StaggeredGridLayoutManager; any other layout manager causes an
     * IllegalArgumentException.
     */
    public EdgeScrollAdapter(final RecyclerView inputView) {
        this.recyclerView = inputView;

        // Try to automatically determine appropriate edge check strategy for this view.
        final RecyclerView.LayoutManager layoutManager = inputView.getLayoutManager();
        // instanceof is false for a null layout manager, so a view without one also throws.
        boolean isLinearLayoutManager = layoutManager instanceof LinearLayoutManager;
        boolean isStaggeredGridLayoutManager = layoutManager instanceof StaggeredGridLayoutManager;
        if (isLinearLayoutManager || isStaggeredGridLayoutManager) {
            // Check orientation from the respective layout manager.
            final boolean isHorizontal =
                (isLinearLayoutManager
                    ?  ((LinearLayoutManager) layoutManager).getOrientation()
                    :  ((StaggeredGridLayoutManager) layoutManager).getOrientation())
                        == LinearLayoutManager.HORIZONTAL;

            // Both managers are compared against LinearLayoutManager.HORIZONTAL.
            // StaggeredGridLayoutManager.HORIZONTAL has the same value.
            this.edgeChecker = isHorizontal ? new HorizontalEdgeChecker() : new VerticalEdgeChecker();
        } else {
            throw new IllegalArgumentException("Recycler views with custom layout managers are not " +
                "supported by this adapter out of the box.Try implementing and providing an explicit " +
                "'impl' parameter to the other c'tors, or otherwise create a custom adapter subclass of" +
                " your own.");
        }
    }

    @Override
    public View getView() {
        return recyclerView;
    }

    @Override
    public boolean canScrollBackward() {
        // disabled is tested first, so the view is not queried while disabled.
        return !disabled && edgeChecker.canScrollBackward();
    }

    @Override
    public boolean canScrollForward() {
        return !disabled && edgeChecker.canScrollForward();
    }
}
