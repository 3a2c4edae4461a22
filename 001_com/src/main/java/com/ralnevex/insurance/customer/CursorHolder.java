/*
 * Mutable holder for a Cursor; the Marker constructor ignores its argument.
 */
package com.ralnevex.insurance.customer;

import android.database.Cursor;

public final class CursorHolder {
    public Cursor cursor;

    public CursorHolder() {
    }

    public CursorHolder(Marker cs) {
    }
}
