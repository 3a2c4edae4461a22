package com.evtelin;

import com.ralnevex.insurance.customer.ApiResponse;
import com.ralnevex.insurance.customer.UploadCallback;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs EventTracker's uploads on ApiService2, in the calling thread or in the background.
 */
public final class HttpClient {

    /** The parsed answer, or null when the request failed or the server sent no body. */
    public static ApiResponse<UploadResult> post(ApiService2 service, String url, RequestBody body) {
        try {
            Response<ApiResponse<UploadResult>> response = service.upload(url, body).execute();
            return response.isSuccessful() ? response.body() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The callback gets the result part of a successful answer, or the failure's message. */
    public static void postAsync(ApiService2 service, String url, RequestBody body,
                                 final UploadCallback<UploadResult> callback) {
        service.upload(url, body).enqueue(new Callback<ApiResponse<UploadResult>>() {
            @Override
            public void onResponse(Call<ApiResponse<UploadResult>> call, Response<ApiResponse<UploadResult>> response) {
                ApiResponse<UploadResult> result = response.body();
                if (response.isSuccessful() && result != null && result.isSuccess() && result.getResult() != null) {
                    callback.onSuccess(result.getResult());
                } else {
                    callback.onFailure(result != null && result.getMessage() != null ? result.getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<UploadResult>> call, Throwable t) {
                callback.onFailure(t.getMessage());
            }
        });
    }
}
