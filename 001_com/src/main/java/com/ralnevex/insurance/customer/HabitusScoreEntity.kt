/*
 * Holds a name, code and score triple read by Gson, with value equality and a readable toString
 * written out by hand.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class HabitusScoreEntity(

    @SerializedName("name")
    val name: String,

    @SerializedName("code")
    val code: String,

    @SerializedName("score")
    val score: Int,
) {

    /**
     * Equal only when name, code and score all match; a reference to itself returns true before
     * any field is compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HabitusScoreEntity) {
            return false
        }
        if (this.name != other.name) {
            return false
        }
        if (this.code != other.code) {
            return false
        }
        if (this.score != other.score) {
            return false
        }
        return true
    }

    /**
     * Folds the fields in the same order as equals with multiplier 31, so equal objects always
     * hash alike; score is added as its raw Int value.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = result * 31 + code.hashCode()
        result = result * 31 + score
        return result
    }

    override fun toString(): String {
        return "HabitusScoreEntity(name=$name, code=$code, score=$score)"
    }
}
