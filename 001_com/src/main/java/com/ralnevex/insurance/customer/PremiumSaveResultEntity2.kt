/*
 * Holds the premium id that a premium save answers with, under the JSON name "premiumId"; the id
 * can only be read through getPremiumId, and equals, hashCode and toString all depend on that one
 * field.
 */
package com.ralnevex.insurance.customer

class PremiumSaveResultEntity2 {
    @SerializedName(value = "premiumId")
    private var premiumId: Long? = null

    fun getPremiumId(): Long? {
        return premiumId
    }
    /**
     * Equal when premiumIds match, including when both are null; a null id hashes to 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true;
        if (other !is PremiumSaveResultEntity2) return false;
        if (this.premiumId != other.premiumId) return false;
        return true;
    }

    override fun hashCode(): Int {
        // A set id uses Long's own hash, so equal ids hash alike.
        var result = premiumId?.hashCode() ?: 0;
        return result;
    }

    override fun toString(): String {
        return "PremiumSaveResultEntity2(" +
                "premiumId=$premiumId)";
    }


}
