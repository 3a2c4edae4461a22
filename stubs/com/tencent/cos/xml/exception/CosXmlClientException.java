// Stand-in for com.tencent.cos.xml.exception.CosXmlClientException of the Tencent COS SDK (not served by Maven
// Central).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public final int errorCode;

    public CosXmlClientException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
