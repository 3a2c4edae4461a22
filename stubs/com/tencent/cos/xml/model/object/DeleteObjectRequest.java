// Stand-in for com.tencent.cos.xml.model.object.DeleteObjectRequest of the Tencent COS SDK (not served by Maven
// Central).
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

public class DeleteObjectRequest extends CosXmlRequest {
    public DeleteObjectRequest(String bucket, String cosPath) {
        super(bucket, cosPath);
    }
}
