package com.evtelin;

import com.ralnevex.insurance.customer.ApiResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The statistics upload endpoint: the JSON payload is posted to the full URL.
 */
public interface ApiService2 {

    @POST
    Call<ApiResponse<UploadResult>> upload(@Url String url, @Body RequestBody body);
}
