package com.ralnevex.insurance.customer;

import java.util.List;

/** {@link BaseListAdapter2} under the name its other callers use. */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder3> extends BaseListAdapter2<T, K> {

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseQuickAdapter(List<T> data) {
        super(data);
    }

    public BaseQuickAdapter(int layoutResId) {
        super(layoutResId);
    }
}
