package com.ralnevex.insurance.customer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The callback of one API request. The facades (InsuranceApi, ApiClient) hand it to
 * {@code call.enqueue}; a body that arrives goes to {@link #onSuccess} whatever its business code
 * (callers check {@code isSuccess()} themselves), a failed request goes to {@link #onError},
 * which by default passes it on to {@link #showError}.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    /** The code given to onError when the request got no HTTP answer at all. */
    public static final int CODE_NO_RESPONSE = -1;

    /** A hook for callers that prepare before a request. */
    public void onStart() {
    }

    public abstract void onSuccess(T data);

    public void onError(int code, String message) {
        showError(code, message == null ? "" : message);
    }

    public void showError(int code, String message) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (response.isSuccessful() && body != null) {
            onSuccess(body);
        } else {
            onError(response.code(), response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(CODE_NO_RESPONSE, t.getMessage());
    }

    /** This callback, typed for a call whose result type the caller names. */
    @SuppressWarnings("unchecked")
    public <R> Callback<R> convertCallback() {
        return (Callback<R>) this;
    }

    @SuppressWarnings("unchecked")
    public <R> Callback<R> convertObjectCallback() {
        return (Callback<R>) this;
    }

    /**
     * The form the facade's ask/authenticate/meeting calls use once they have checked the
     * response: the body goes to onSuccess (the first argument is the call or response it came with).
     */
    public void onResponse(Object source, T body) {
        onSuccess(body);
    }

    /** The form for a request that failed or answered without success; t may be null. */
    public void onFailure(Throwable t) {
        onError(CODE_NO_RESPONSE, t == null ? null : t.getMessage());
    }
}
