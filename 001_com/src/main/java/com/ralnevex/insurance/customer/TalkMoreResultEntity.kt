/*
 * Holds one Gson-parsed page of answers: its index, whether another page follows, and the answer
 * list. Equality and hashing cover all three fields, and the list is compared element by element
 * through ArrayList's equals.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class TalkMoreResultEntity {

    @SerializedName("pageIndex")
    var pageIndex: Int = 0
    @SerializedName("haveNextPage")
    var haveNextPage: Boolean = false
    @SerializedName("answerList")
    var answerList: ArrayList<AnswerEntity>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TalkMoreResultEntity) return false

        if (pageIndex != other.pageIndex) return false
        if (haveNextPage != other.haveNextPage) return false
        if (answerList != other.answerList) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from pageIndex and folds in the other two fields in the same order that equals
        // checks them.
        var result = pageIndex
        result = 31 * result + haveNextPage.hashCode()
        result = 31 * result + (answerList?.hashCode() ?: 0)
        return result
    }



    override fun toString(): String {
        return "TalkMoreResultEntity(pageIndex=$pageIndex, haveNextPage=$haveNextPage, answerList=$answerList)"
    }
}
