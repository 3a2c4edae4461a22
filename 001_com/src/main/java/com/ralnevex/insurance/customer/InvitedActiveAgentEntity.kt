package com.ralnevex.insurance.customer

/**
 * Reply of the insurance gateway call GatewayApi3.callInsuranceGateway22: the agents list
 * (agentDtoList) that InvitedActiveAgentResponseEntity holds.
 */
typealias InvitedActiveAgentEntity = InvitedActiveAgentResponseEntity
