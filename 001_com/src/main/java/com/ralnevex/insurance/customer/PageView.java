package com.ralnevex.insurance.customer;

/**
 * The web page screen a BaseWebPresenter drives (BaseWebActivity and its pages): its loading and
 * empty states, and how many items the page shows (the presenter's load timeout hides the loading
 * state only while the page is still nearly empty).
 */
public interface PageView extends LoadingView {

    int getItemCount();

    void showEmptyView();
}
