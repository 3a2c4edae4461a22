package com.ralnevex.insurance.customer;

import android.view.View;

/**
 * An item of a list as its listeners receive it: the view that shows it.
 */
public class TextItem {
    public final View view;

    public TextItem(View view) {
        this.view = view;
    }
}
