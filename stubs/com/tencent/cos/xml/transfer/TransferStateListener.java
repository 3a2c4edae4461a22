// Stand-in for com.tencent.cos.xml.transfer.TransferStateListener of the Tencent COS SDK (not served by Maven
// Central).
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
