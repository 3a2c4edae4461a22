package com.ralnevex.insurance.customer;

import android.view.View;

/**
 * The item holder of BaseListAdapter: BaseViewHolder3 (getView, setText, setVisible, ...) under the
 * name the list adapters use.
 */
public class ViewHolder extends BaseViewHolder3 {

    public ViewHolder(View view) {
        super(view);
    }
}
