// Stand-in for com.tencentcloudapi.cls.android.producer.Callback of the Tencent CLS SDK (not served by Maven
// Central): the callback of a log upload; the code calls none of its members.
package com.tencentcloudapi.cls.android.producer;

public interface Callback {
}
