package com.ralnevex.insurance.customer

/** Reply of askCloudInterviewGuess: the suggested answer text. */
data class ModelD(
    @SerializedName("content") var content: String? = null
)
