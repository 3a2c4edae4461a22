package com.ralnevex.insurance.customer

/** The handler names that requests chose at run time (the facade's submitBatchRequest adds each once). */
object MethodRegistry {
    val methods: MutableList<String> = mutableListOf()
}
