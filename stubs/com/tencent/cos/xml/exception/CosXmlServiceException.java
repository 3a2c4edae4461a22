// Stand-in for com.tencent.cos.xml.exception.CosXmlServiceException of the Tencent COS SDK (not served by Maven
// Central).
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
