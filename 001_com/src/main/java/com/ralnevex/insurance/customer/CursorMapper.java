/*
 * Shared stateless mapper that casts its input to a Cursor and converts it with
 * CursorMappers.fromCursor; any other input throws ClassCastException.
 */
package com.ralnevex.insurance.customer;

import android.database.Cursor;

public final class CursorMapper implements CursorMappers.Mapper {

    public static final CursorMapper INSTANCE = new CursorMapper();

    public static CursorMappers.Mapper getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object object) {
        return CursorMappers.fromCursor((Cursor) object);
    }
}
