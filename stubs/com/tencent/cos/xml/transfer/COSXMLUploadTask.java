// Stand-in for com.tencent.cos.xml.transfer.COSXMLUploadTask of the Tencent COS SDK (not served by Maven Central):
// an upload, which starts when its result listener is set. It puts the file to the store (CosXmlService.urlOf) on a
// thread of its own and reports to the listeners set on it, on the main thread: the state (COMPLETED or FAILED),
// then the result, whose accessUrl is where the file is served.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class COSXMLUploadTask {
    /** What an upload sends. */
    interface Source {
        InputStream open() throws IOException;
    }

    private final CosXmlService service;
    private final PutObjectRequest request;
    private final Source source;
    private volatile TransferStateListener stateListener;

    COSXMLUploadTask(CosXmlService service, PutObjectRequest request, Source source) {
        this.service = service;
        this.request = request;
        this.source = source;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        new Thread(() -> {
            String url = service.urlOf(request.getCosPath());
            int code;
            try (InputStream in = source.open()) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    in.transferTo(out);
                }
                code = connection.getResponseCode();
                connection.disconnect();
            } catch (IOException e) {
                code = CosXmlService.UNAVAILABLE;
            }
            boolean done = code >= 200 && code < 300;
            CosXmlResult result = new CosXmlResult();
            result.httpCode = code;
            result.accessUrl = url;
            final int failure = code;
            new Handler(Looper.getMainLooper()).post(() -> {
                TransferStateListener state = stateListener;
                if (state != null) state.onStateChanged(done ? TransferState.COMPLETED : TransferState.FAILED);
                if (listener == null) return;
                if (done) listener.onSuccess(request, result);
                else listener.onFail(request, new CosXmlClientException(failure, "upload failed: " + failure), null);
            });
        }).start();
    }

    public void setTransferStateListener(final TransferStateListener listener) {
        stateListener = listener;
    }
}
