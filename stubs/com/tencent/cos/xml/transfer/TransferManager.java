// Stand-in for com.tencent.cos.xml.transfer.TransferManager of the Tencent COS SDK (not served by Maven Central).
package com.tencent.cos.xml.transfer;

import android.net.Uri;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.model.object.PutObjectRequest;

public class TransferManager {
    private final CosXmlService service;
    private final TransferConfig config;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    /**
     * The uploadId is ignored and each call makes a new PutObjectRequest, so an upload never
     * resumes an earlier multipart upload as the SDK's can.
     */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        return new COSXMLUploadTask(service, new PutObjectRequest(bucket, cosPath),
                () -> new java.io.FileInputStream(srcPath));
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, Uri uri, String uploadId) {
        return new COSXMLUploadTask(service, new PutObjectRequest(bucket, cosPath),
                () -> service.getContext().getContentResolver().openInputStream(uri));
    }
}
