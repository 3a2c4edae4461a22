package com.ralnevex.insurance.customer;

/**
 * Combines the three parent interfaces and adds access to the presenter Element.
 */
public interface PickerHost extends AnnotatedBase, PickerLifecycle, PickerCallbacks {
    Element getPresenter();
}
