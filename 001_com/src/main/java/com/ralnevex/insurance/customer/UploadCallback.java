package com.ralnevex.insurance.customer;

/**
 * The answer of an asynchronous request: the parsed data, or the reason it failed.
 */
public interface UploadCallback<T> {

    void onSuccess(T data);

    void onFailure(String error);
}
