/*
 * Only static, stateless helpers; the private constructor stops instances, so each result depends
 * on the arguments alone.
 */
package com.ralnevex.insurance.customer;

import android.util.Log;

import java.util.Arrays;

/**
 * The small helpers TaggedLogger uses to build its messages.
 */
final class LogUtils2 {

    private LogUtils2() {
    }

    static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    static <T> T checkNotNull(T value) {
        if (value == null) {
            // Thrown with no message, so only the stack trace shows which value was null.
            throw new NullPointerException();
        }
        return value;
    }

    /** Arrays print their elements; anything else its toString(), null as "null". */
    static String toLogString(Object object) {
        if (object == null) {
            return "null";
        }
        // Arrays must be caught here, because their own toString prints a type-and-hash text and
        // not their elements.
        if (!object.getClass().isArray()) {
            return object.toString();
        }
        // deepToString also prints nested arrays by content, e.g. new Object[]{new int[]{1, 2}}
        // gives [[1, 2]].
        if (object instanceof Object[]) {
            return Arrays.deepToString((Object[]) object);
        }
        // Each primitive array type has its own Arrays.toString overload, hence one check per
        // type.
        if (object instanceof int[]) {
            return Arrays.toString((int[]) object);
        }
        if (object instanceof long[]) {
            return Arrays.toString((long[]) object);
        }
        if (object instanceof byte[]) {
            return Arrays.toString((byte[]) object);
        }
        if (object instanceof boolean[]) {
            return Arrays.toString((boolean[]) object);
        }
        if (object instanceof char[]) {
            return Arrays.toString((char[]) object);
        }
        if (object instanceof short[]) {
            return Arrays.toString((short[]) object);
        }
        if (object instanceof float[]) {
            return Arrays.toString((float[]) object);
        }
        // Once the other seven primitive array types are ruled out, only double[] is left, so this
        // cast cannot fail.
        return Arrays.toString((double[]) object);
    }
}
