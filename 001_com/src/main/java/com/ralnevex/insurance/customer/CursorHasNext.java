/*
 * A shared, stateless mapper that moves a cursor forward one row and reports whether that row
 * exists.
 */
package com.ralnevex.insurance.customer;

import android.database.Cursor;

public final class CursorHasNext implements CursorMappers.Mapper {
    public static final CursorHasNext instance = new CursorHasNext();

    public static CursorMappers.Mapper getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object cursor) {
        // moveToNext changes the cursor position, so each apply call consumes one row.
        return Boolean.valueOf(((Cursor) cursor).moveToNext());
    }
}
