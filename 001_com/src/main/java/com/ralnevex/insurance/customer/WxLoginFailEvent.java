package com.ralnevex.insurance.customer;

/**
 * Posted on the EventBus when the WeChat login was denied or cancelled.
 */
public class WxLoginFailEvent {
}
