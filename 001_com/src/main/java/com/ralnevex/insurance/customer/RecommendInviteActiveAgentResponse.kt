package com.ralnevex.insurance.customer

/**
 * Reply of the insurance gateway call GatewayApi3.callInsuranceGateway78 (its callback forwards it):
 * the recommended agents list (agentDtoList) that RecommendInviteActiveAgentResponseEntity holds.
 */
typealias RecommendInviteActiveAgentResponse = RecommendInviteActiveAgentResponseEntity
