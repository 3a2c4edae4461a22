package com.ralnevex.insurance.customer;

import android.content.Context;

/**
 * Decides how and where a task runs; it may run the task at once, later, or cancel it.
 */
public interface TaskRunner<T> {
    void run(Context context, T data, ContactTask task);
}
