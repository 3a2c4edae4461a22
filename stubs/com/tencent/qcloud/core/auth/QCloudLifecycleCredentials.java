// Stand-in for com.tencent.qcloud.core.auth.QCloudLifecycleCredentials of the Tencent Cloud SDK (not served by Maven
// Central).
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    String getSecretId();

    boolean isValid();
}
