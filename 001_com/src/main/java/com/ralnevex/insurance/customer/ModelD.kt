package com.ralnevex.insurance.customer

/** Reply of askCloudInterviewGuess: the suggested answer text. */
data class ModelD(
    @JsonKey("content") var content: String? = null
)
