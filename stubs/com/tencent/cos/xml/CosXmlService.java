// Stand-in for com.tencent.cos.xml.CosXmlService of the Tencent COS SDK (not served by Maven Central). The cloud
// store is this machine's stand-in server: an upload is put there at the address the app downloads the files from
// (the manifest's BR_TC_DOWNLOAD), so what the app uploads is served back where it loads it. Other requests fail,
// reported to their listener on the main thread.
package com.tencent.cos.xml;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

public class CosXmlService {
    /** The error code of every request: the service can't be reached. */
    public static final int UNAVAILABLE = -10000;

    private final CosXmlServiceConfig config;

    private final Context context;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.config = config;
        this.context = context;
    }

    /** The app's context, for reading what an upload sends. */
    public Context getContext() {
        return context;
    }

    /** Where the store keeps [cosPath]: under the address the app downloads its files from. */
    public String urlOf(String cosPath) {
        String base = "";
        try {
            base = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("BR_TC_DOWNLOAD", "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return base.replaceAll("/+$", "") + "/" + cosPath.replaceAll("^/+", "");
    }

    public CosXmlServiceConfig getConfig() {
        return config;
    }

    public void deleteObjectAsync(CosXmlRequest request, CosXmlResultListener listener) {
        fail(request, listener);
    }

    public static void fail(final CosXmlRequest request, final CosXmlResultListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFail(request,
                    new CosXmlClientException(UNAVAILABLE, "cloud storage is not available"), null));
        }
    }
}
