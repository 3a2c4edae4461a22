package com.ralnevex.insurance.customer

/**
 * Server handler names that the request rules single out: excluded from the login check,
 * open to agents only, or blocked. None is listed in this build, so no request is singled out.
 */
object RequestMethodConfig {
    val excludedMethods: List<String> = emptyList()
    val agentOnlyMethods: List<String> = emptyList()
    val blockedMethods: List<String> = emptyList()
}
