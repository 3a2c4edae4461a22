/*
 * Handles a tap on a practice card's action. It records a CardActionClick event with the action
 * name, then opens the card's url through UrlRouter.openUrlIfLoggedIn, and finally reports the
 * click to Sensors Data.
 */
package com.ralnevex.insurance.v2.function.practicecard.fragment

import android.view.View
import com.ralnevex.insurance.customer.ActionData
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.pairOf
import com.ralnevex.insurance.customer.showMessageAt
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CardActionClickListener(val card: ActionData, val fragment: AiPracticeOperateFragment): View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        showMessageAt("CardActionClick",pairOf( "action_content" to  card.actName))
        // Navigation is skipped when the fragment is detached (null context) or the card has no
        // url, but the event and the tracking still run.
        fragment.context?.let {
            card.url?.let { url->
                UrlRouter.openUrlIfLoggedIn(it,url)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
