package com.ralnevex.insurance.customer;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads a value the server keeps under a key (KuwoMusicHelper's download address): a GET of the
 * base url with the key, whose JSON reply is read into the type the callback is declared for, on
 * the main thread.
 */
public class OkHttpHelper {
    public static final OkHttpClient client = new OkHttpClient();

    public static <T> void get(String baseUrl, String key, final UploadCallback<T> callback) {
        HttpUrl base = HttpUrl.parse(baseUrl);
        if (base == null) {
            callback.onFailure("bad url: " + baseUrl);
            return;
        }
        // The query name is a guess (the tree names none).
        HttpUrl url = base.newBuilder().addQueryParameter("key", key).build();
        final Type type = replyType(callback);
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                UiDispatcher.post(() -> callback.onFailure(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        final String error = "HTTP " + response.code();
                        UiDispatcher.post(() -> callback.onFailure(error));
                        return;
                    }
                    final T result = new Gson().fromJson(response.body().string(), type);
                    UiDispatcher.post(() -> callback.onSuccess(result));
                } catch (Exception e) {
                    final String error = String.valueOf(e.getMessage());
                    UiDispatcher.post(() -> callback.onFailure(error));
                } finally {
                    response.close();
                }
            }
        });
    }

    /** The T of the UploadCallback<T> the callback's class implements. */
    public static Type replyType(UploadCallback<?> callback) {
        for (Type t : callback.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == UploadCallback.class) {
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
