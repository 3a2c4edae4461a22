package com.ralnevex.insurance.customer

import com.google.gson.JsonElement

/**
 * Binds ApiResponse to JsonElement in a non-generic subclass, so the type argument is kept in
 * its class signature.
 */
class SignListResult : ApiResponse<JsonElement>()
