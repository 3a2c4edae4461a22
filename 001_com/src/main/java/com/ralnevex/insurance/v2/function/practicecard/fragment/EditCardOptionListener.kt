/*
 * Acts on a titled option choice. Because it is a (String, Int) -> Unit, it fits any callback of
 * that shape.
 */
package com.ralnevex.insurance.v2.function.practicecard.fragment

import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.R
import com.ralnevex.insurance.v2.function.practicecard.activity.AiPracticeCardIssueActivity

class EditCardOptionListener(val activity: FragmentActivity,  val fragment: AiPracticeOperateFragment):(String, Int)->Unit{
    override fun invoke(title: String, position: Int) {
        onOptionClick(title,position)
    }
    fun onOptionClick(title: String, position: Int) {

        // Only the title decides the outcome and position is unused. The localized br_delete
        // string shows the delete dialog, and any other title opens AiPracticeCardIssueActivity
        // for mCardId.
        if(title == activity.getString(R.string.br_delete)){
            fragment.showDeleteDialog()
        }else{
            AiPracticeCardIssueActivity.start(fragment.activity, fragment.mCardId)
        }

    }
}
