/*
 * Mutable holder for a listener, column and row counts, spacing and an enabled flag. The setters
 * store values as given, so zero or negative counts pass through. The fields are public, so
 * callers can also bypass the setters. Only the listener has a getter.
 */
package com.ralnevex.insurance.customer;

public final class ViewState {

    public ViewListener listener;
    public int columnCount;
    public int rowCount;
    public int spacing;
    public boolean enabled;

    public void setListener (ViewListener listener) {
        this.listener = listener;
    }

    public ViewListener getListener() {
        return listener;
    }

    public void setColumnCount (int columnCount) {
        this.columnCount = columnCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
