package com.ralnevex.insurance.customer

/**
 * A named category and its check state. Only isCheck can change after the entity is created.
 */
data class CategoryQueryEntity(
        @JsonName(value = "name")
        val name: String,
        @JsonName(value = "isCheck")
        var isCheck: Boolean
)
