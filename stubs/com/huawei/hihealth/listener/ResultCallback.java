// Stand-in for com.huawei.hihealth.listener.ResultCallback of the Huawei Health Kit (not served by Maven Central).
package com.huawei.hihealth.listener;

public interface ResultCallback {
    void onResult(int resultCode, Object data);
}
