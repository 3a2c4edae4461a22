package com.ralnevex.insurance.customer

/**
 * Reply of the activity gateway call GatewayApi3.callActivityGateway56 (ForwardingCallback78 forwards it).
 * No caller reads a field of it yet, so it declares none; Gson skips the reply's keys.
 */
class LotterySceneEntity
