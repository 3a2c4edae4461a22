package com.ralnevex.insurance.customer

/**
 * Binds ApiResponse to AskAnswerElement in a non-generic subclass, so the type argument is kept in
 * its class signature.
 */
class SignListResult : ApiResponse<AskAnswerElement>()
