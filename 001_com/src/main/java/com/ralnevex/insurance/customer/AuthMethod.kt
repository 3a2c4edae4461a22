package com.ralnevex.insurance.customer

/**
 * 认证方式 (AppConfig.authMethods, stored by ConfigHelper as its auth method list): a gateway method
 * code and the text that goes with it (MainBridgeImpl.getKgText/isSupported).
 */
class AuthMethod {
    val code: String? = null

    val value: String = ""
}
