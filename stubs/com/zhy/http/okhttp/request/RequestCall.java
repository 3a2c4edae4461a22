// Stand-in for com.zhy.http.okhttp.request.RequestCall of the okhttputils library (not served by Maven Central):
// one OkHttp call, run at once or in the background with a Callback (like any OkHttp call, only once).
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final int id;
    private final Call call;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
        // The Call is made at construction, whereas the library creates it only when execute runs.
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
    }

    public Request getRequest() {
        return request;
    }

    public Call getCall() {
        return call;
    }

    public Response execute() throws IOException {
        return call.execute();
    }

    /**
     * A null callback fails here, whereas the library swaps in a default one.
     */
    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        // onBefore is posted to the main thread here, whereas the library calls it directly on the
        // calling thread.
        utils.getDelivery().execute(() -> callback.onBefore(request, id));
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        fail(call, new IOException("Canceled!"));
                        return;
                    }
                    if (!callback.validateReponse(response, id)) {
                        fail(call, new IOException("request failed, response's code is : " + response.code()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    utils.getDelivery().execute(() -> {
                        callback.onResponse(result, id);
                        callback.onAfter(id);
                    });
                } catch (Exception e) {
                    fail(call, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }

            private void fail(final Call call, final Exception e) {
                utils.getDelivery().execute(() -> {
                    callback.onError(call, e, id);
                    callback.onAfter(id);
                });
            }
        });
    }

    public void cancel() {
        call.cancel();
    }
}
