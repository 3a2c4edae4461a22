// Stand-in for com.tencent.cos.xml.model.object.PutObjectRequest of the Tencent COS SDK (not served by Maven
// Central): the upload a transfer task makes.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

public class PutObjectRequest extends CosXmlRequest {
    public PutObjectRequest(String bucket, String cosPath) {
        super(bucket, cosPath);
    }
}
