/*
 * Lets one list adapter inflate a different row layout for each item type. Callers register
 * type-to-layout pairs with putLayoutId before rows are created. getDefItemViewType reads the type
 * code from the item, and onCreateDefViewHolder looks up the layout registered for that code.
 */
package com.ralnevex.insurance.customer;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.List;

public abstract class MultiTypeAdapter<T extends ItemTyped, K extends BaseViewHolder3> extends BaseQuickAdapter<T, K> {
    public SparseIntArray layoutIds;

    /**
     * The map is created on the first registration, so getLayoutId needs at least one earlier
     * putLayoutId call. Registering the same type again replaces its earlier layout.
     */
    public void putLayoutId(int type, int layoutId) {
        if (layoutIds == null) {
            layoutIds = new SparseIntArray();
        }
        layoutIds.put(type, layoutId);
    }

    public MultiTypeAdapter(List<T> data) {
        super(data);
    }

    @Override
    public K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutId = getLayoutId(viewType);
        return createBaseViewHolder(parent, layoutId);
    }

    @Override
    public int getDefItemViewType(int position) {
        T item = mData.get(position);
        if (item instanceof ItemTyped) {
            return ((ItemTyped) item).getItemType();
        }
        // default type for entries that carry no type of their own
        return -255;
    }

    public final int getLayoutId(int type) {
        // -404 when no layout was registered for the type
        return layoutIds.get(type, -404);
    }
}
