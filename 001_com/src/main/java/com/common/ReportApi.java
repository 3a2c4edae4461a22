package com.common;

import android.content.Context;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Reports an app download to the report URL that the download named, with the user's city and the
 * device id (AppDownloadReportService). The query parameter names are a guess (the tree names none).
 */
public final class ReportApi {

    interface ReportService {
        @GET
        Call<ReportResult> report(@Url String url, @Query("city") String city, @Query("deviceId") String deviceId);
    }

    /** Any successful reply counts, whatever its body (often empty for a report). */
    private static final Converter.Factory ANY_REPLY = new Converter.Factory() {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return body -> {
                body.close();
                return new ReportResult();
            };
        }
    };

    private ReportApi() {
    }

    /**
     * Runs the request on the calling thread; null when the URL is not http(s) or the request
     * fails.
     */
    public static Response<ReportResult> reportUrl(Context context, String city, String deviceId, String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(httpUrl.resolve("/"))
                .addConverterFactory(ANY_REPLY)
                .build();
        try {
            return retrofit.create(ReportService.class).report(url, city, deviceId).execute();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
