package com.ralnevex.insurance.customer

/**
 * Reply of the uc gateway call GatewayApi3.callUcGateway90: the account-removal config, which
 * CustomerList holds (it prints itself as AccountRemoveConfigEntity).
 */
typealias AccountRemoveConfig = CustomerList
