package com.ralnevex.insurance.customer;

import android.view.View;

/**
 * Puts a state view (loading, empty, error) in the place of a page's content view and puts the
 * content back; PageStateController drives it, ViewReplacer does it.
 */
public interface StateViewHelper {

    /** Inflates a state layout for the content's place. */
    View inflate3(int layout);

    /** Shows the given view in the content's place. */
    void replaceView(View view);

    /** Shows the content again. */
    void restoreOriginal();

    boolean isShowingOriginal();
}
