package com.ralnevex.insurance.customer

/**
 * Reply of the uc gateway calls GatewayApi3.callUcGateway11/101.
 * No caller reads a field of it yet, so it declares none; Gson skips the reply's keys.
 */
class CalorieStat
