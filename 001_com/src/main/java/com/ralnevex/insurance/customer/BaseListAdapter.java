/*
 * A generic RecyclerView adapter that shows an optional header row, then one row per data item,
 * then an optional footer row. getItemCount and getItemViewType work out the header offset, which
 * is 0 or 1, and map each adapter position to a row kind. onCreateViewHolder either wraps the
 * stored header or footer view or inflates layoutResId. onBindViewHolder hands the subclass
 * convert and onBindItem the item at position minus the header count. The add and clear methods
 * shift their notify positions by the same offset, and item clicks go to the listener.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read only when an item holder is created, so it must be set before the rows are first
     * created or those rows get no click handler.
     */
    public OnItemClickListener itemClickListener;
    /**
     * Never null after construction, because the constructor puts an empty ArrayList in place of a
     * null list.
     */
    public List<T> data;
    /**
     * Filled from the parent in every onCreateViewHolder call, together with inflater;
     * inflateItemView needs inflater, so both are null until the first holder is created.
     */
    public Context context;
    public LayoutInflater inflater;
    /**
     * Default item layout; stays 0 when the constructor is given 0.
     */
    public int layoutResId;
    public View footerView;
    public View headerView;
    /**
     * When true, getItemCount leaves out the footer row, but isFooterPosition does not check this
     * flag.
     */
    public boolean footerHidden;
    public boolean footerEnabled;
    /**
     * When non-null, createDefaultViewHolder uses this one view for item holders instead of
     * inflating a layout.
     */
    public View emptyView;

    public static interface OnItemClickListener {
        void onItemClick(BaseListAdapter adapter, View view, int position);
    }

    public BaseListAdapter(List<T> data) {
        this(0, data);
    }

    public BaseListAdapter(int layoutResId, List<T> data) {
        this.footerView = null;
        this.headerView = null;
        this.footerHidden = false;
        this.footerEnabled = true;
        this.data = data == null ? new ArrayList<>() : data;
        if (layoutResId != 0) {
            this.layoutResId = layoutResId;
        }
    }

    /**
     * Default type for every item row. Subclasses override it for more item types and must avoid
     * -3 and -1, which are used for the header and footer rows.
     */
    public int getRealItemViewType(int position) {
        return -4;
    }

    @SensorsDataInstrumented
    private void handleItemClick(ViewHolder holder, int position, View view) {
        // The reported position is the layout position minus the second argument, which
        // onCreateViewHolder passes as 0, so a header row, when shown, is counted in it.
        this.itemClickListener.onItemClick(this, view, holder.getLayoutPosition() - position);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public List<T> getData() {
        return this.data;
    }

    public T getItem(int position) {
        // Returns null for a position at or past the end, but a negative position still throws
        // from List.get.
        return this.data.size() <= position ? null : this.data.get(position);
    }

    public boolean isEmpty() {
        return this.data.isEmpty();
    }

    @Override
    public int getItemCount() {
        int count;
        // For example, 5 items with a header and a visible footer give 5 + 1 + 1 = 7 rows.
        int count2 = getDataSize() + getHeaderCount();
        if (this.footerView == null || this.footerHidden) {
            count = count2;
        } else {
            count = count2 + 1;
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T foodItem;
        T foodItem2 = null;
        boolean hasItem = true;
        int viewType = getItemViewType(position);
        // Header and footer rows are not bound; their stored views are shown as they are.
        if (viewType != -3 && viewType != -1) {
            // With a header, position 3 maps to data index 2.
            int dataPos = position - getHeaderCount();
            ViewHolder viewHolder = (ViewHolder) holder;
            // A row past the end of the data gets a null item, and onBindItem gets the same null
            // item along with its index.
            if (this.data.size() <= dataPos) {
                hasItem = false;
                foodItem = null;
            } else {
                foodItem = this.data.get(dataPos);
            }
            convert(viewHolder, foodItem);
            if (this.data.size() <= dataPos) {
                hasItem = false;
            }
            if (hasItem) {
                foodItem2 = this.data.get(dataPos);
            }
            onBindItem(viewHolder, foodItem2, dataPos);
        }
    }

    // -3 marks the header row, -1 the footer row
    @Override
    public final int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return -3;
        }
        if (isFooterPosition(position)) {
            return -1;
        }
        // Shifts the position so the item type lookup gets a data index; with a header, position 1
        // becomes 0.
        if (getHeaderCount() > 0) {
            position--;
        }
        return getRealItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        this.inflater = LayoutInflater.from(this.context);
        ViewHolder holder = createHolderForType(parent, viewType);
        parent.setPersistentDrawingCache(1);
        // A View can have only one parent, so the stored header or footer view is detached from
        // any earlier parent before RecyclerView attaches it again.
        if (viewType == -1) {
            removeFromParent(this.footerView);
        } else if (viewType == -3) {
            removeFromParent(this.headerView);
        } else {
            // Only item rows get the click handler and the creation hook, both with offset 0.
            setItemClickListener(holder, 0);
            onViewHolderCreated(holder, 0);
        }
        return holder;
    }

    public final ViewHolder createHolderForType(ViewGroup parent, int viewType) {
        switch (viewType) {
            case -3:
                return new ViewHolder(this.headerView);
            case -1:
                return new ViewHolder(this.footerView);
            default:
                return createItemViewHolder(parent, viewType);
        }
    }

    /**
     * The default ignores viewType and inflates layoutResId; override it to use other layouts per
     * type.
     */
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The second argument is a layout id even though the parameter is named viewType;
        // inflateItemView uses it as a layout id.
        return createDefaultViewHolder(parent, this.layoutResId);
    }

    public void addItem(T item, int atIndex) {
        this.data.add(atIndex, item);
        // The notified position is shifted by the header row; for example, atIndex 0 with a header
        // notifies position 1.
        notifyItemInserted(getHeaderCount() + atIndex);
    }

    public void clearItems() {
        int startIndex = getHeaderCount();
        // The count is read before clear, because afterwards the size is 0.
        int itemCount = this.data.size();
        this.data.clear();
        notifyItemRangeRemoved(startIndex, itemCount);
    }

    /**
     * Sends no notify call, so the caller must refresh the RecyclerView.
     */
    public void clearData() {
        this.data.clear();
    }

    /**
     * Sends no notify call. Passing the adapter's own list empties it, because clear runs before
     * addAll.
     */
    public void setData(List<T> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    public void addData(List<T> newData) {
        // With 4 items, a header and 3 new items, this notifies an insert of 3 rows starting at
        // position 5.
        int startPos = this.data.size();
        this.data.addAll(newData);
        notifyItemRangeInserted(getHeaderCount() + startPos, newData.size());
    }

    public int getHeaderCount() {
        return this.headerView == null ? 0 : 1;
    }

    public int getDataSize() {
        return this.data.size();
    }

    public abstract void convert(ViewHolder helper, T item);

    public void initHolder(ViewHolder holder) {
    }

    public void onBindItem(ViewHolder holder, T item, int position) {
    }

    /**
     * Does nothing when container is null; otherwise container is not used. A full refresh follows
     * because every row position moves.
     */
    public void setHeaderView(View headerView, RecyclerView container) {
        if (container == null) {
            return;
        }
        removeFromParent(headerView);
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public boolean isHeaderPosition(int position) {
        return getHeaderCount() > 0 && position == 0;
    }

    public boolean isFooterPosition(int position) {
        int headerOffset = getHeaderCount();
        // Any position from the end of the data onward counts as footer while a footer view
        // exists.
        return this.footerView != null && position >= getDataSize() + headerOffset;
    }

    public ViewHolder createDefaultViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (this.emptyView == null) {
            view = inflateItemView(viewType, parent);
        } else {
            view = this.emptyView;
        }
        ViewHolder holder = new ViewHolder(view);
        initHolder(holder);
        return holder;
    }

    /**
     * attachToRoot is false so RecyclerView, not the inflater, adds the view to the parent.
     */
    public View inflateItemView(int layoutId, ViewGroup parent) {
        return this.inflater.inflate(layoutId, parent, false);
    }

    public final void onViewHolderCreated(ViewHolder holder, int viewType) {
    }

    /**
     * The holder and offset are captured for the click handler; nothing is attached when no
     * listener is set yet.
     */
    public final void setItemClickListener(ViewHolder holder, int viewType) {
        if (this.itemClickListener != null) {
            final ViewHolder finalHolder = holder;
            final int finalViewType = viewType;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    BaseListAdapter.this.handleItemClick(finalHolder, finalViewType, view);
                }
            });
        }
    }

    public final void removeFromParent(View view) {
        ViewParent parent;
        // Ends any transition the parent is running on the view and clears its animation before
        // removing it, so the removal is not held back by a running transition.
        if (view != null && (parent = view.getParent()) != null && (parent instanceof ViewGroup)) {
            ViewGroup parentGroup = (ViewGroup) parent;
            parentGroup.endViewTransition(view);
            view.clearAnimation();
            parentGroup.removeView(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
