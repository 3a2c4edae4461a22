/*
 * Handles a gender pick on BusinessCardActivity: picking the position already in selectPosition
 * does nothing; otherwise tvSex shows the item, and sex becomes "M" for 0 or "F" for 1.
 */
package com.ralnevex.insurance.function.certification.activity

import kotlin.jvm.internal.Ref

class GenderSelectListener(
    private val selectPosition: Ref.ObjectRef<Int>,
    private val activity: BusinessCardActivity
) : (String, Int) -> Unit {
    override fun invoke(item: String, position: Int) {

        if (selectPosition.element != null && position == selectPosition.element) {
            return
        }
        activity.tvSex?.text = item

        when (position) {
            0 -> activity.sex = "M"
            1 -> activity.sex = "F"
        }
    }
}
