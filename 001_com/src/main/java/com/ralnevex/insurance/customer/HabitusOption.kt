package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

/**
 * @param title 标题
 */
class HabitusOption(@ua27aua132ua66aua0b2("title") val title: String,
                    @ua27aua132ua66aua0b2("id") private val id: String) {

    /**
     * Equality needs both title and id to match. id is private but still counts here and in
     * hashCode.
     */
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

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "HabitusOptionEntity(title=" + title + ", id=" + id + ")"
    }

}
