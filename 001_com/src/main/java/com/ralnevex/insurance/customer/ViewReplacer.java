/*
 * Swaps another view into the slot an original view holds in its parent, and can swap the original
 * back. The first replaceView captures that parent, the index and the layout params, and every
 * later swap reuses them.
 */
package com.ralnevex.insurance.customer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewReplacer implements StateViewHelper {

    public final View view;
    public ViewGroup.LayoutParams layoutParams;

    public ViewGroup parent;
    public int index;
    public View currentView;

    public ViewReplacer(View view) {
        this.view = view;
    }

    @Override
    public void replaceView(View inflatedView) {
        if (parent == null) {
            initParent();
        }

        currentView = inflatedView;
        // Does nothing if this view already fills the slot. Otherwise it first detaches the view
        // from any other parent, since addView throws for a view that already has one.
        if (parent.getChildAt(index) != inflatedView) {
            ViewGroup inflatedParent = (ViewGroup) inflatedView.getParent();
            if (inflatedParent != null) {
                inflatedParent.removeView(inflatedView);
            }
            parent.removeViewAt(index);
            parent.addView(inflatedView, index, layoutParams);
        }
    }

    public final void initParent() {
        this.layoutParams = view.getLayoutParams();
        if (view.getParent() != null) {
            parent = (ViewGroup) view.getParent();
        } else {
            parent = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        }

        int count = parent.getChildCount();
        // If the view is not among the children, index stays 0 and the first child is the one
        // replaced.
        for (int i = 0; i < count; i++) {
            if (view == parent.getChildAt(i)) {
                index = i;
                break;
            }
        }
        currentView = view;
    }

    @Override
    public boolean isShowingOriginal() {
        return currentView == view;
    }

    @Override
    public void restoreOriginal() {
        replaceView(view);
    }

    @Override
    public View inflate3(int layout) {
        return LayoutInflater.from(view.getContext()).inflate(layout, null);
    }
}
