package com.ralnevex.insurance.customer

/**
 * Reply of the business gateway call GatewayApi3.callBusinessGateway159 (NutritionSummaryCallback forwards it).
 * No caller reads a field of it yet, so it declares none; Gson skips the reply's keys.
 */
class NutritionSummary
