// Stand-in for com.tencent.cos.xml.CosXmlService of the Tencent COS SDK (not served by Maven Central). Cloud storage
// is a service that is not rebuilt: every request fails, reported to its listener on the main thread.
package com.tencent.cos.xml;

import android.content.Context;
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

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.config = config;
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
