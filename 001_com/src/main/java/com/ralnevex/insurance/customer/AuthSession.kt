package com.ralnevex.insurance.customer

/**
 * 认证会话封装类。
 */
class AuthSession(
    /** 会话凭证。 */
    val auth: RealAuth
)
