package com.ralnevex.insurance.customer;

/**
 * A one-value callback, such as the granted or denied permissions of a permission request, or
 * the outcome of a task. invoke is another name for onResult.
 */
public interface Callback2<T> {

    void onResult(T data);

    default void invoke(T data) {
        onResult(data);
    }
}
