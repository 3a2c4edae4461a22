// Stand-in for com.huawei.hihealthkit.auth.IAuthorizationListener of the Huawei Health Kit (not served by Maven
// Central).
package com.huawei.hihealthkit.auth;

public interface IAuthorizationListener {
    void onResult(int resultCode, Object data);
}
