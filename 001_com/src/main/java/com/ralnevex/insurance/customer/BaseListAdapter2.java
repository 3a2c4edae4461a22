/*
 * Keeps one data list and lays it out as adapter positions in the order header row, data rows,
 * footer row. While the list is empty and an empty view is set, that single row replaces all of
 * them. So a data index and an adapter position differ by getHeaderLayoutCount, which is 0 or 1.
 * Each method that changes the data edits mData and then notifies positions shifted by that
 * offset. Holders are built by reflection from the holder class the subclass names as K, and each
 * holder keeps a reference back to the adapter for child clicks. Binding runs through a chain of
 * convert overloads, so a subclass overrides whichever form it needs.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter that inflates one layout per row and hands each row to {@link #convert}. Optional
 * header and footer rows (a vertical container each) come before and after the data rows, and an
 * empty view stands alone while there is no data. Row clicks go to the item listeners with the
 * data position (headers not counted).
 */
public abstract class BaseListAdapter2<T, K extends BaseViewHolder3> extends RecyclerView.Adapter<K> {

    /**
     * These view types mark the rows that are not data rows. A data row's view type must never
     * equal one of them: onCreateViewHolder would return the header, footer or empty container for
     * it, and onBindViewHolder would skip binding it.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    public interface OnItemClickListener {
        void onItemClick(BaseListAdapter2<?, ?> adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseListAdapter2<?, ?> adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseListAdapter2<?, ?> adapter, View view, int position);
    }

    /**
     * The list is held by reference, not copied. replaceData clears and refills this very object,
     * so a list passed to the constructor or to setNewData is changed in place.
     */
    protected List<T> mData;
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first row is
     * created.
     */
    protected Context mContext;
    /**
     * Stays 0 when the constructor is given 0. It is the layout of every data row for which the
     * item type delegate gives no non-zero layout.
     */
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    /**
     * Created on the first addHeaderView. All header views sit inside this one vertical container,
     * which occupies the single header row at position 0.
     */
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private View mEmptyView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    public BaseListAdapter2(int layoutResId, List<T> data) {
        // A null list becomes an empty ArrayList, so mData is never null afterwards.
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseListAdapter2(List<T> data) {
        this(0, data);
    }

    public BaseListAdapter2(int layoutResId) {
        this(layoutResId, null);
    }

    // Binding. Subclasses override one of these forms.

    protected void convert(K helper, T item) {
    }

    /**
     * The chain runs convert with payloads, then convert with position, then onBindItem, then
     * convert(helper, item). An override that does not call super ends the chain there, and the
     * forms below it are not called.
     */
    protected void convert(K helper, T item, int position) {
        onBindItem(helper, item, position);
    }

    /** The positioned form under the name most adapters of the tree override. */
    protected void onBindItem(K holder, T item, int position) {
        convert(holder, item);
    }

    protected void convert(K helper, T item, int position, List<Object> payloads) {
        convert(helper, item, position);
    }

    /** Called when the row of the item comes on screen. */
    protected void onViewAttached(K helper, T item) {
    }

    /** Called when the row of the item is recycled; item is null when the row no longer has one. */
    protected void onViewRecycled(K helper, T item) {
    }

    // Data.

    public List<T> getData() {
        return mData;
    }

    /** The view viewId of the row at position in recyclerView, or null while that row is not laid out. */
    public View getViewByPosition(RecyclerView recyclerView, int position, int viewId) {
        // The position is a layout position, headers included. With one header, data index 0 is at
        // layout position 1.
        RecyclerView.ViewHolder holder = recyclerView == null ? null : recyclerView.findViewHolderForLayoutPosition(position);
        return holder == null ? null : holder.itemView.findViewById(viewId);
    }

    public T getItem(int position) {
        // An index out of range yields null instead of throwing, and the attach and recycle
        // callbacks depend on this.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Index of the item in the data, -1 when it is not there. */
    public int getItemPosition(T item) {
        // indexOf compares with equals and returns the first match.
        return item != null && mData != null && !mData.isEmpty() ? mData.indexOf(item) : -1;
    }

    /** Replaces the list with the given one (held as is) and redraws. */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setNewInstance(List<T> data) {
        setNewData(data);
    }

    /** Copies the given items into the list in place of the current ones. */
    public void replaceData(Collection<? extends T> data) {
        // Without this check, passing the held list itself would clear it before addAll, which
        // would then copy nothing. With the check, that list is kept and only redrawn.
        if (data != mData) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    public void setList(Collection<? extends T> data) {
        replaceData(data);
    }

    public void setData(int index, T data) {
        mData.set(index, data);
        // The index is a data index, so the header offset is added. With one header, index 2 is
        // notified as row 3.
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    public void addData(T data) {
        mData.add(data);
        // After the add, the new item's data index is size - 1.
        notifyItemInserted(mData.size() - 1 + getHeaderLayoutCount());
    }

    public void addData(int position, T data) {
        mData.add(position, data);
        notifyItemInserted(position + getHeaderLayoutCount());
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        // For example, 3 items plus 2 new ones with a header gives a size of 5, and the range
        // starts at 5 - 2 + 1 = 4 with a count of 2.
        notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
    }

    public void addData(int position, Collection<? extends T> newData) {
        mData.addAll(position, newData);
        notifyItemRangeInserted(position + getHeaderLayoutCount(), newData.size());
    }

    public void remove(int position) {
        mData.remove(position);
        int internalPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(internalPosition);
        // This redraws every data row that moved up. With 5 items, removing index 1 leaves 4
        // items, so 3 rows are redrawn starting at the removed position. The footer row is not
        // part of the range.
        notifyItemRangeChanged(internalPosition, mData.size() - position);
    }

    public void removeAt(int position) {
        remove(position);
    }

    // Header, footer and empty view.

    public int getHeaderLayoutCount() {
        // The header row exists only while its container has at least one child, so the count is 0
        // or 1.
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public LinearLayout getFooterLayout() {
        return mFooterLayout;
    }

    public int addHeaderView(View header) {
        return addHeaderView(header, -1);
    }

    public int addHeaderView(View header, int index) {
        if (mHeaderLayout == null) {
            // The container takes the header's context, so a null header throws here.
            mHeaderLayout = newContainer(header.getContext());
        }
        int childCount = mHeaderLayout.getChildCount();
        // An index of -1 or one past the end appends. The index actually used is returned.
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        mHeaderLayout.addView(header, index);
        // Only the first child adds a row. Later children go into the existing container, which
        // lays itself out again.
        if (mHeaderLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
        return index;
    }

    public void removeHeaderView(View header) {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        mHeaderLayout.removeView(header);
        // The row is removed only once the last header view is gone.
        if (mHeaderLayout.getChildCount() == 0) {
            notifyItemRemoved(0);
        }
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        mHeaderLayout.removeAllViews();
        notifyItemRemoved(0);
    }

    public int addFooterView(View footer) {
        return addFooterView(footer, -1);
    }

    public int addFooterView(View footer, int index) {
        if (mFooterLayout == null) {
            mFooterLayout = newContainer(footer.getContext());
        }
        int childCount = mFooterLayout.getChildCount();
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        mFooterLayout.addView(footer, index);
        if (mFooterLayout.getChildCount() == 1) {
            // The footer row follows the last data row. With one header and 3 items, it is
            // inserted at 4.
            notifyItemInserted(getHeaderLayoutCount() + mData.size());
        }
        return index;
    }

    public void removeFooterView(View footer) {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeView(footer);
        if (mFooterLayout.getChildCount() == 0) {
            notifyItemRemoved(getHeaderLayoutCount() + mData.size());
        }
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeAllViews();
        notifyItemRemoved(getHeaderLayoutCount() + mData.size());
    }

    /** Shown as the only row while the data is empty (headers and footers are then hidden). */
    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        // Setting or clearing the empty view can switch getItemCount between 1 and the full count,
        // so everything is redrawn.
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    private boolean showsEmptyView() {
        // An empty list with no empty view set still shows the header and footer rows.
        return mEmptyView != null && mData.isEmpty();
    }

    private static LinearLayout newContainer(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView.LayoutParams are used because this container becomes the item view of a
        // row. It takes the full width and the height of its children.
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    // Listeners.

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    /**
     * BaseViewHolder3 calls this with the layout position minus the header count. A row that is
     * not laid out has NO_POSITION (-1), which gives a negative value that is ignored here.
     */
    void dispatchChildClick(View view, int position) {
        if (mOnItemChildClickListener != null && position >= 0) {
            mOnItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    // RecyclerView.Adapter.

    @Override
    public int getItemCount() {
        // With one header, 3 items and a footer, the count is 1 + 3 + 1 = 5.
        if (showsEmptyView()) {
            return 1;
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        // In that same case, position 0 is the header, positions 1 to 3 are data indices 0 to 2,
        // and position 4 is the footer.
        if (showsEmptyView()) {
            return EMPTY_VIEW;
        }
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int adjPosition = position - headers;
        if (adjPosition < mData.size()) {
            return getDefItemViewType(adjPosition);
        }
        return FOOTER_VIEW;
    }

    /**
     * When set, it picks a view type per item and a layout per view type. A layout of 0 falls back
     * to mLayoutResId.
     */
    private ItemTypeDelegate<T> mItemTypeDelegate;

    /** Gives the rows several layouts: the delegate picks each item's type and its layout. */
    public void setItemTypeDelegate(ItemTypeDelegate<T> delegate) {
        mItemTypeDelegate = delegate;
    }

    /** The view type of a data row; 0 unless a subclass or an item type delegate has several. */
    protected int getDefItemViewType(int position) {
        if (mItemTypeDelegate != null) {
            return mItemTypeDelegate.getItemViewType(mData.get(position));
        }
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context and inflater are refreshed from each parent.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case HEADER_VIEW:
                // The one header, footer or empty view is reused by every holder of that type. A
                // view can have only one parent, so it is first removed from any earlier one,
                // since addView throws IllegalStateException otherwise. These rows get no click
                // listeners.
                detach(mHeaderLayout);
                return createBaseViewHolder(mHeaderLayout);
            case FOOTER_VIEW:
                detach(mFooterLayout);
                return createBaseViewHolder(mFooterLayout);
            case EMPTY_VIEW:
                detach(mEmptyView);
                return createBaseViewHolder(mEmptyView);
            default:
                K holder = onCreateDefViewHolder(parent, viewType);
                // Click listeners are attached once per holder, not on each bind.
                bindViewClickListener(holder);
                return holder;
        }
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = mItemTypeDelegate != null ? mItemTypeDelegate.getLayoutId(viewType) : 0;
        return createBaseViewHolder(parent, layoutResId != 0 ? layoutResId : mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        // With attachToRoot false, the parent supplies the layout params but the view is not added
        // to it.
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    /**
     * Builds the holder class named as K by the subclass (through its (View) constructor), or a
     * plain {@link BaseViewHolder3}.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // For a class A extends BaseQuickAdapter<Item, MyHolder>, the generic superclass of A
        // yields MyHolder. When K is left as a type variable, that argument is neither a Class nor
        // a ParameterizedType, so the search moves up to the next superclass. If nothing is found
        // it returns null, and a plain holder is built.
        Class<?> holderClass = findHolderClass(getClass());
        K holder = null;
        if (holderClass != null && holderClass != BaseViewHolder3.class) {
            holder = (K) newHolder(holderClass, view);
        }
        if (holder == null) {
            holder = (K) new BaseViewHolder3(view);
        }
        // Without this reference, child clicks set through addOnClickListener are dropped.
        holder.adapter = this;
        return holder;
    }

    private static Class<?> findHolderClass(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) superType).getActualTypeArguments()) {
                    // Type arguments are checked in declaration order, so a T that is itself a
                    // BaseViewHolder3 subclass is picked before K.
                    if (arg instanceof Class && BaseViewHolder3.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                    if (arg instanceof ParameterizedType) {
                        Type raw = ((ParameterizedType) arg).getRawType();
                        if (raw instanceof Class && BaseViewHolder3.class.isAssignableFrom((Class<?>) raw)) {
                            return (Class<?>) raw;
                        }
                    }
                }
            }
        }
        return null;
    }

    private static BaseViewHolder3 newHolder(Class<?> holderClass, View view) {
        // An abstract holder class, or one with no (View) constructor, falls back to a plain
        // holder. A non-static inner class has no such constructor, because its constructors take
        // the outer instance first.
        if (Modifier.isAbstract(holderClass.getModifiers())) {
            return null;
        }
        try {
            Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
            // setAccessible lets a private constructor be used. An exception thrown inside the
            // constructor arrives as InvocationTargetException and also leads to the fallback.
            constructor.setAccessible(true);
            return (BaseViewHolder3) constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private void bindViewClickListener(final K holder) {
        View itemView = holder.itemView;
        itemView.setOnClickListener(v -> {
            // The header count is read at click time, so a header added after the holder was
            // created is still accounted for.
            int position = holder.getLayoutPosition() - getHeaderLayoutCount();
            if (mOnItemClickListener != null && position >= 0) {
                mOnItemClickListener.onItemClick(BaseListAdapter2.this, v, position);
            }
        });
        itemView.setOnLongClickListener(v -> {
            int position = holder.getLayoutPosition() - getHeaderLayoutCount();
            // Returns false when there is no listener, so the long click is not consumed.
            return mOnItemLongClickListener != null && position >= 0
                    && mOnItemLongClickListener.onItemLongClick(BaseListAdapter2.this, v, position);
        });
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // The call without payloads goes through the payload form with an empty list.
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @Override
    public void onBindViewHolder(K holder, int position, List<Object> payloads) {
        // Header, footer and empty rows show their own views and are never bound.
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW) {
            return;
        }
        int adjPosition = position - getHeaderLayoutCount();
        convert(holder, getItem(adjPosition), adjPosition, payloads);
    }

    /** In a grid: each row takes the span that getSpanSize gives it; a lookup the screen set itself is kept. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // This runs once, when the adapter is set. A lookup the screen set earlier is kept, and a
        // GridLayoutManager set on the RecyclerView afterwards gets no lookup.
        if (manager instanceof GridLayoutManager
                && ((GridLayoutManager) manager).getSpanSizeLookup() instanceof GridLayoutManager.DefaultSpanSizeLookup) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The span count is read on each call, so a later change to it takes effect.
                    return BaseListAdapter2.this.getSpanSize(position, grid.getSpanCount());
                }
            });
        }
    }

    /** The span of the row at position in a grid of spanCount columns: the whole width for the header, footer and empty rows. */
    protected int getSpanSize(int position, int spanCount) {
        int viewType = getItemViewType(position);
        // With a span count of 3, the header, footer and empty rows take 3 spans and each data row
        // takes 1.
        return viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW ? spanCount : 1;
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW) {
            return;
        }
        onViewAttached(holder, getItem(holder.getLayoutPosition() - getHeaderLayoutCount()));
    }

    @Override
    public void onViewRecycled(K holder) {
        super.onViewRecycled(holder);
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW) {
            return;
        }
        // After recycling, the layout position can be NO_POSITION. The index then falls below 0,
        // and getItem passes null.
        onViewRecycled(holder, getItem(holder.getLayoutPosition() - getHeaderLayoutCount()));
    }
}
