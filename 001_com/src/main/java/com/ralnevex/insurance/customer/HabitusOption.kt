/*
 * Holds a title and id pair filled from JSON by Gson and compared by value; id is private, so
 * outside code sees it only through equals, hashCode and toString.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * @param title 标题
 */
class HabitusOption(@SerializedName("title") val title: String,
                    @SerializedName("id") private val id: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is HabitusOption) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (id != other.id) {
            return false
        }
        return true
    }

    /**
     * Combines title and then id with the factor 31, using the same two fields that equals
     * compares.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "HabitusOptionEntity(title=" + title + ", id=" + id + ")"
    }

}
