package com.ralnevex.insurance.customer;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one row of a {@link BaseListAdapter2}: finds the row's views by id once and sets
 * their text, images, visibility and clicks. Ids passed to {@link #addOnClickListener} report
 * their clicks to the adapter's child-click listener.
 */
public class BaseViewHolder3 extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    BaseListAdapter2<?, ?> adapter;
    public View convertView;

    public BaseViewHolder3(View view) {
        super(view);
        this.convertView = view;
    }

    public View getConvertView() {
        return convertView;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder3 setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder3 setText(int viewId, int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
        return this;
    }

    public BaseViewHolder3 setTextRes(int viewId, int strId) {
        return setText(viewId, strId);
    }

    public BaseViewHolder3 setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder3 setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder3 setImageRes(int viewId, int imageResId) {
        return setImageResource(viewId, imageResId);
    }

    public BaseViewHolder3 setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder3 setBackgroundResource(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /** The image of an ImageView, the background of any other view. */
    public BaseViewHolder3 setResource(int viewId, int resId) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        } else {
            view.setBackgroundResource(resId);
        }
        return this;
    }

    /** VISIBLE when true, GONE when false. */
    public BaseViewHolder3 setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Shows (true) or hides (false) the view of one toggle state. */
    public BaseViewHolder3 setAttribute(int viewId, boolean value) {
        return setVisible(viewId, value);
    }

    public BaseViewHolder3 setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public BaseViewHolder3 setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /** Clicks on the view go to the adapter's child-click listener with this row's position. */
    public BaseViewHolder3 addOnClickListener(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(v -> {
                if (adapter != null) {
                    adapter.dispatchChildClick(v, getLayoutPosition() - adapter.getHeaderLayoutCount());
                }
            });
        }
        return this;
    }

    public BaseViewHolder3 setOnClickListener(int viewId) {
        return addOnClickListener(viewId);
    }

    public BaseViewHolder3 setOnClick(int viewId) {
        return addOnClickListener(viewId);
    }
}
