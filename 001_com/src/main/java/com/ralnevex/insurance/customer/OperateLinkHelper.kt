/*
 * Keeps the last non-empty operate URL and opens it in OperateActivity with heid and channel
 * appended, showing an error toast if no URL is set.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.main.R

object OperateLinkHelper {

    val liveData = MutableLiveData<HealthEvaluateReevaluateEvent>()

    var operateUrl: String? = null
        set(value) {
            if (!value.isNullOrEmpty()) {
                field = value
            }
        }

    fun openOperate(context: Context, heid: Long, channel: Int) {
        if (operateUrl.isNullOrEmpty()) {
            ToastUtils2.show(context, R.string.data_error)
            return
        }
        // heid 42 and channel 3 give the query "heid=42&channel=3".
        val operateLinkUrl = operateUrl!!.appendQuery("heid=$heid&channel=$channel")

        context.startActivity(OperateActivity.createIntent(context, operateLinkUrl))
    }
}
