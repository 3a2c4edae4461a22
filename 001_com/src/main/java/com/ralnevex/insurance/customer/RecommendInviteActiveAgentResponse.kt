package com.ralnevex.insurance.customer

/**
 * Reply of the insurance gateway call GatewayApi3.callInsuranceGateway78 (its callback forwards it).
 * No caller reads a field of it yet, so it declares none; Gson skips the reply's keys.
 */
class RecommendInviteActiveAgentResponse
