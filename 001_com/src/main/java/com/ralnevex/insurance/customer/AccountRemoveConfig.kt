package com.ralnevex.insurance.customer

/**
 * Reply of the uc gateway call GatewayApi3.callUcGateway90.
 * No caller reads a field of it yet, so it declares none; Gson skips the reply's keys.
 */
class AccountRemoveConfig
