/*
 * Holds a paper's answers as a map from int keys to sets of ints, along with the paper id and a
 * progress number, with field names fixed for Gson.
 */
package com.ralnevex.insurance.customer

import android.util.SparseArray
import com.google.gson.annotations.SerializedName

class AnswerSheet(@SerializedName("mAnswers") private val mAnswers: SparseArray<Set<Int>>?,
                  @SerializedName("paperId") val paperId: String,
                  @SerializedName("progress") val progress: Int) {
    /**
     * Copies each non-null set into a fresh HashSet and stores it by position i in mAnswers, not
     * by key. Does nothing when answers or mAnswers is null.
     */
    fun setAnswers(answers: SparseArray<Set<Int>>?) {
        if (answers != null) {
            val length = answers.size()
            for (i in 0 until length) {
                val keyAt = answers.keyAt(i)
                answers.get(keyAt)?.let {
                    val set = hashSetOf<Int>()
                    it.forEach {
                        set.add(it.toInt())
                    }
                    mAnswers?.setValueAt(i, set)
                }
            }
        }
    }

    fun getAnswers(): SparseArray<Set<Int>>? {
        if (mAnswers == null) return null
        val length = mAnswers!!.size()
        for (i in 0 until length) {
            val keyAt = mAnswers!!.keyAt(i)
            val set = mAnswers!!.get(keyAt)
            // touches each answer as an int; the result is not used
            set.forEach { it.toInt() }
        }
        return mAnswers
    }
}
