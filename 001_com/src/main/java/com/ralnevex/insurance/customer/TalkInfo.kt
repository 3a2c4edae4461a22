/*
 * Parcelable, Gson-mapped page of a talk: its id, title and answers, and whether another page
 * follows.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the CREATOR, so the lint check for a missing one is suppressed.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class TalkInfo(
    @SerializedName("talkId")
    val talkId: Long?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("haveNextPage")
    val haveNextPage: Boolean,
    @SerializedName("answerList")
    val answerList: ArrayList<AnswerInfo>?,
    @SerializedName("pageIndex")
    val pageIndex: Int = 1
) : Parcelable {

    /**
     * pageIndex, which defaults to 1, is left out of this text.
     */
    override fun toString(): String =
        "TalkInfoEntity(talkId=$talkId, title=$title, haveNextPage=$haveNextPage, answerList=$answerList)"
}
