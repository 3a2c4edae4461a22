// Stand-in for com.tencent.cos.xml.transfer.COSXMLUploadTask of the Tencent COS SDK (not served by Maven Central):
// an upload. The service is not rebuilt: the upload fails, reported to the listeners set on it (state FAILED).
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.object.PutObjectRequest;

public class COSXMLUploadTask {
    private final PutObjectRequest request;

    COSXMLUploadTask(PutObjectRequest request) {
        this.request = request;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        CosXmlService.fail(request, listener);
    }

    public void setTransferStateListener(final TransferStateListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(TransferState.FAILED));
        }
    }
}
