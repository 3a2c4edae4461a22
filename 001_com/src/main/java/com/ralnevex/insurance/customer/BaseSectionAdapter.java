package com.ralnevex.insurance.customer;

import android.view.ViewGroup;


import com.ralnevex.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * A list adapter of sections: rows whose item is a section header (a SectionEntity with isHeader)
 * use the header layout and are bound by convertHeader; the others use the item layout and are
 * bound like any row.
 */
public abstract class BaseSectionAdapter<T, K extends BaseViewHolder3> extends BaseQuickAdapter<T, K> {
    protected static final int SECTION_HEADER_VIEW = 0x00000444;

    protected final int mSectionHeadResId;

    public BaseSectionAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        mSectionHeadResId = sectionHeadResId;
    }

    protected boolean isHeader(T item) {
        return item instanceof SectionEntity && ((SectionEntity<?>) item).isHeader;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return isHeader(mData.get(position)) ? SECTION_HEADER_VIEW : super.getDefItemViewType(position);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            return createBaseViewHolder(parent, mSectionHeadResId);
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(K helper, T item, int position) {
        if (isHeader(item)) {
            convertHeader(helper, item);
        } else {
            convert(helper, item);
            super.convert(helper, item, position);
        }
    }

    /** Header rows are bound here too when the adapter overrides the positioned convert. */
    @Override
    protected void convert(K helper, T item, int position, List<Object> payloads) {
        if (isHeader(item)) {
            convertHeader(helper, item);
            convertHeaderStyle(helper, item, position);
        } else {
            super.convert(helper, item, position, payloads);
        }
    }

    protected abstract void convertHeader(K helper, T item);

    /** Position-dependent styling of a header row, after convertHeader. */
    protected void convertHeaderStyle(K helper, T item, int position) {
    }

    /** Whether the item at position takes a whole row of a grid, as headers do. */
    protected boolean isFullSpanItem(int position) {
        return false;
    }

    @Override
    protected int getSpanSize(int position, int spanCount) {
        int index = position - getHeaderLayoutCount();
        T item = getItem(index);
        return item == null || isHeader(item) || isFullSpanItem(index) ? spanCount : 1;
    }
}
