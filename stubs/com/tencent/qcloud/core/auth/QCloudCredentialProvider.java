// Stand-in for com.tencent.qcloud.core.auth.QCloudCredentialProvider of the Tencent Cloud SDK (not served by Maven
// Central).
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
    QCloudLifecycleCredentials getCredentials() throws Exception;
}
