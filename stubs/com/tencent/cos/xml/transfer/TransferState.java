// Stand-in for com.tencent.cos.xml.transfer.TransferState of the Tencent COS SDK (not served by Maven Central).
package com.tencent.cos.xml.transfer;

public enum TransferState {
    WAITING,
    IN_PROGRESS,
    PAUSED,
    RESUMED_WAITING,
    COMPLETED,
    CANCELED,
    FAILED,
    UNKNOWN
}
