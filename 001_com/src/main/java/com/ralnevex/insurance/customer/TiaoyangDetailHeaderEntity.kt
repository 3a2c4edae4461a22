/*
 * Holds a deserialized header title and icon. Equality and hashing combine the two strings.
 */
package com.ralnevex.insurance.customer

data class TiaoyangDetailHeaderEntity(
    @field:SerializedName("title") val title: String,
    @field:SerializedName("icon") val icon: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TiaoyangDetailHeaderEntity) return false

        if (title != other.title) return false
        if (icon != other.icon) return false

        return true
    }

    override fun hashCode(): Int {
        // Both fields are declared non-null, so hashing calls hashCode directly with no null
        // fallback.
        var result = title.hashCode()
        result = 31 * result + icon.hashCode()
        return result
    }

    override fun toString(): String {
        return "TiaoyangDetailHeaderEntity(title=$title, icon=$icon)"
    }
}
