/*
 * Lays out one child per adapter item and keeps a set of selected positions in step with the
 * children's selected state. setAdapter registers this layout as the adapter's data listener, so
 * notifyDataChanged or setSelectedList on the adapter clears the selection and rebuilds the
 * children through changeAdapter. Each tag's click runs doSelect, which applies the limit in
 * mSelectedMax, flips the view, calls the adapter's onSelected or unSelected hook and then reports
 * a copy of the selection. Positions are used directly as child indexes in getChildAt.
 */
package com.ralnevex.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout whose tags come from a TagAdapter. A click on a tag selects or unselects it, up to
 * maxSelectCount tags at once (-1: no limit, 0: no selection; with 1 a new click moves the
 * selection).
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet, int clickPos);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnTagLongClickListener {
        boolean onTagLongClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> mTagAdapter;
    /**
     * -1 means no limit, 0 blocks any selection by click, and a positive value caps how many
     * positions can be selected at once.
     */
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;
    private OnTagLongClickListener mOnTagLongClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnTagLongClickListener(OnTagLongClickListener listener) {
        mOnTagLongClickListener = listener;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mTagAdapter = adapter;
        // Registering first means the adapter's later setSelectedList or notifyDataChanged calls
        // rebuild this layout.
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter<?> getAdapter() {
        return mTagAdapter;
    }

    public void setMaxSelectCount(int count) {
        // Only a limit lower than the current count changes the selection, and it clears all of it
        // rather than trimming: with {1, 4, 7} selected, setMaxSelectCount(2) unselects all three,
        // while -1 or 5 leaves them.
        if (mSelectedView.size() > count && count >= 0) {
            for (Integer pos : mSelectedView) {
                View view = getChildAt(pos);
                if (view != null) {
                    setChildUnChecked(pos, view);
                }
            }
            mSelectedView.clear();
        }
        mSelectedMax = count;
    }

    public int getMaxSelectCount() {
        return mSelectedMax;
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the layout's selection through it.
        return new HashSet<>(mSelectedView);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void changeAdapter() {
        // Rebuilds from scratch: old children and their listeners go, and every item's view is
        // requested again.
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            // An item whose view is null gets no child and no listeners.
            if (tagView == null) {
                continue;
            }
            addView(tagView);
            // A tag starts selected when its position was passed to setSelectedList or the
            // adapter's setSelected returns true for it.
            if (preChecked.contains(i) || adapter.setSelected(i, adapter.getItem(i))) {
                setChildChecked(i, tagView);
                mSelectedView.add(i);
            }
            final int position = i;
            final View view = tagView;
            // doSelect runs before the tag click listener, so that listener already sees the new
            // state; it is still called when the limit blocks the change.
            tagView.setOnClickListener(v -> {
                doSelect(view, position);
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(view, position, TagFlowLayout.this);
                }
            });
            // With no long-click listener this returns false, so the long press is not consumed.
            tagView.setOnLongClickListener(v -> mOnTagLongClickListener != null
                    && mOnTagLongClickListener.onTagLongClick(view, position, TagFlowLayout.this));
        }
        mSelectedView.addAll(preChecked);
    }

    private void setChildChecked(int position, View view) {
        view.setSelected(true);
        mTagAdapter.onSelected(position, view);
    }

    private void setChildUnChecked(int position, View view) {
        view.setSelected(false);
        mTagAdapter.unSelected(position, view);
    }

    private void doSelect(View view, int position) {
        if (mSelectedMax == 0) {
            return;
        }
        // Selecting: with a limit of 1 and one tag held, that tag is unselected first so the
        // selection moves; with any other positive limit already reached, the click is ignored and
        // no select callback is made.
        if (!view.isSelected()) {
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                Integer pre = mSelectedView.iterator().next();
                View preView = getChildAt(pre);
                if (preView != null) {
                    setChildUnChecked(pre, preView);
                }
                mSelectedView.remove(pre);
            } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                return;
            }
            setChildChecked(position, view);
            mSelectedView.add(position);
        } else {
            // Unselecting is never limited.
            setChildUnChecked(position, view);
            mSelectedView.remove(position);
        }
        if (mOnSelectListener != null) {
            // The listener gets a copy of the selection plus the clicked position, both for
            // selecting and unselecting.
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView), position);
        }
    }

    @Override
    public void onChanged() {
        // The selection is rebuilt only from the adapter's preset positions and setSelected, so
        // selections made by clicks are dropped.
        mSelectedView.clear();
        changeAdapter();
    }
}
