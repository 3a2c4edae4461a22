/*
 * Opens SelectLocationActivity with the same five extras as the other launchers but with no
 * request code, so no result comes back; it takes a plain Context rather than an activity and
 * fires when invoked as a no-argument function.
 */
package com.ralnevex.insurance.v2.function.practicecard.activity

import android.content.Context
import android.content.Intent

class StartLauncher(private val context: Context, private val cardId: Long, private val queryAgent: Boolean, private val isShowSelectAll: Boolean, private val type: Int, private val isShowNext: Boolean) : () -> Unit {
    override fun invoke() {
        context.startActivity(
            Intent(context, SelectLocationActivity::class.java)
                .putExtra("key_card_id", cardId)
                .putExtra("key_query_agent", queryAgent)
                .putExtra("key_show_select_all", isShowSelectAll)
                .putExtra("key_type", type)
                .putExtra("key_show_next", isShowNext)
        )
    }
}
