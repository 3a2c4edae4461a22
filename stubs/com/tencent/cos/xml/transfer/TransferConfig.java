// Stand-in for com.tencent.cos.xml.transfer.TransferConfig of the Tencent COS SDK (not served by Maven Central).
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
