/*
 * Performs the same launch as the activity-based launcher, but starts it through the host activity
 * on behalf of a fragment, so the fragment receives the result instead of the activity.
 */
package com.ralnevex.insurance.v2.function.practicecard.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class FragmentLauncher(private val context: FragmentActivity, private val fragment: Fragment, private val cardId: Long, private val queryAgent: Boolean, private val isShowSelectAll: Boolean, private val type: Int, private val isShowNext: Boolean, private val requestCode: Int) : () -> Unit {
    override fun invoke() {
         // startActivityFromFragment routes the result to fragment's onActivityResult, where it
         // arrives matched to the requestCode given here.
         context.startActivityFromFragment(
             fragment,
             Intent(context, SelectLocationActivity::class.java)
                 .putExtra("key_card_id", cardId)
                 .putExtra("key_query_agent", queryAgent)
                 .putExtra("key_show_select_all", isShowSelectAll)
                 .putExtra("key_type", type)
                 .putExtra("key_show_next", isShowNext), requestCode)
    }
}
