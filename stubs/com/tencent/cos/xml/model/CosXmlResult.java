// Stand-in for com.tencent.cos.xml.model.CosXmlResult of the Tencent COS SDK (not served by Maven Central).
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String accessUrl;
}
