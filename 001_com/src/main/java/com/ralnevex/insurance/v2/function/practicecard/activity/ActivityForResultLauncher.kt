/*
 * Captures the launch settings at construction and, when invoked as a no-argument function, opens
 * SelectLocationActivity for a result from the given activity.
 */
package com.ralnevex.insurance.v2.function.practicecard.activity

import android.content.Intent
import androidx.fragment.app.FragmentActivity

class ActivityForResultLauncher(private val context: FragmentActivity, private val cardId: Long, private val queryAgent: Boolean, private val isShowSelectAll: Boolean, private val type: Int, private val isShowNext: Boolean, private val requestCode: Int) : () -> Unit {
    override fun invoke() {
        // The result returns to this activity's onActivityResult tagged with requestCode; the
        // extra keys are literals repeated in each launcher, so a renamed key must change in all
        // of them.
        context.startActivityForResult(
            Intent(context, SelectLocationActivity::class.java)
                .putExtra("key_card_id", cardId)
                .putExtra("key_query_agent", queryAgent)
                .putExtra("key_show_select_all", isShowSelectAll)
                .putExtra("key_type", type)
                .putExtra("key_show_next", isShowNext), requestCode)
    }
}
