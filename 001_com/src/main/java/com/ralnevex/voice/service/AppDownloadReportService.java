package com.ralnevex.voice.service;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralnevex.insurance.customer.DeviceIds;
import com.ralnevex.insurance.customer.Logger;
import com.common.ReportApi;
import com.ralnevex.insurance.customer.CollectionUtils;
import com.ralnevex.insurance.customer.AppContext;
import com.ralnevex.insurance.customer.KeyValueStore;
import com.ralnevex.insurance.customer.NetworkUtils;
import com.google.gson.reflect.TypeToken;
import com.common.ReportResult;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用上报
 *
 */
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class AppDownloadReportService extends IntentService {

    /**
     * Both actions are handled by the same code path; only ACTION_ADD_URL appends a URL before the
     * stored queue is processed.
     */
    private static final String ACTION_ADD_URL = "com.safety.act.service.action.add_url";
    private static final String ACTION_RETRY_UPLOAD = "com.safety.act.service.action.retry_url";

    public AppDownloadReportService() {
        super("AppDownloadReportService");
    }


    public static void enqueueUrl(Context context, String url) {
        // Only non-empty URLs beginning with "http" are queued, which also admits "https" ones;
        // anything else is dropped without starting the service.
        if (TextUtils.isEmpty(url) || !url.startsWith("http"))
            return;
        Intent intent = new Intent(context, AppDownloadReportService.class);
        intent.setAction(ACTION_ADD_URL);
        intent.putExtra("url", url);
        // If the service cannot be started, the exception is swallowed and this URL is not queued.
        try {
            context.startService(intent);
        } catch (Exception ignore) {
        }
    }

    public static void retryUpload(Context context) {
        Intent intent = new Intent(context, AppDownloadReportService.class);
        intent.setAction(ACTION_RETRY_UPLOAD);
        try {
            context.startService(intent);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Pending URLs from earlier runs are loaded first, so each run retries every URL that has
        // not yet been reported.
        List<String> urls = loadUrls();
        if (ACTION_ADD_URL.equals(intent.getAction())) {
            urls.add(intent.getStringExtra("url"));
        }
        // When there is no network nothing is uploaded, but the list, including a newly added URL,
        // is still saved for a later retry.
        if (!CollectionUtils.isEmpty(urls)) {
            if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
                uploadUrls(urls);
            }
            // Saving after the upload leaves only the URLs that failed; an empty list clears the
            // stored key.
            saveUrls(urls);
        }
    }

    @SuppressWarnings("unchecked")
    public final List<String> loadUrls() {
        List<String> results = null;
        String json = KeyValueStore.getDefault().getString("sp_xiaojian_app_report_urls", null);
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                results = gson.fromJson(json, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                Logger.logVerbose(e.getMessage());
            }
        }

        // A missing key or unparsable JSON yields an empty mutable list, so callers can add to it.
        if (results == null) {
            results = new ArrayList<>();
        }

        return results;
    }

    public final void saveUrls(List<String> list) {
        if (CollectionUtils.isEmpty(list)) {
            // An empty queue is stored as null, which loadUrls turns back into an empty list.
            KeyValueStore.getDefault().putString("sp_xiaojian_app_report_urls", null);
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(list);
            KeyValueStore.getDefault().putString("sp_xiaojian_app_report_urls", json);
        }
    }

    public final void uploadUrls(List<String> list) {
        // The loop walks backwards so remove(i) never shifts an index that is still to be visited.
        for (int i = list.size() - 1; i >= 0; i--) {
            String city = AppContext.getInstance().getCity();
            if (TextUtils.isEmpty(city)) {
                // An empty city falls back to "北京" for each request.
                city = "北京";
            }
            Response<ReportResult> call = ReportApi.reportUrl(getApplicationContext(), city, DeviceIds.getDeviceId(getApplicationContext()), list.get(i));
            if (call != null && call.isSuccessful() && call.body() != null) {
                Logger.logValue("应用上报：请求成功");
                list.remove(i);
            } else {
                Logger.logValue("应用上报：请求失败");
            }
        }
    }
}
