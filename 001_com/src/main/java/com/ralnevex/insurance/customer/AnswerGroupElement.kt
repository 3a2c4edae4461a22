/*
 * Parcelable contract for sortable answer-group elements; contentsFlags is 0b0001 unless an
 * implementer overrides it.
 */
package com.ralnevex.insurance.customer

import android.os.Parcelable
import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskAnswerGroupElementEnum

interface AnswerGroupElement : Parcelable {
    val sortIndex: Int

    val elementType: GsAskAnswerGroupElementEnum

    val contentsFlags: Int get() = 0b0001
}
