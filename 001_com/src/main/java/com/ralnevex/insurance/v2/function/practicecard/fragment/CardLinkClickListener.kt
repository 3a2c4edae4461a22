/*
 * Handles a tap on a card link. It records a CardLinkClick event carrying both the link URL and
 * its title, then opens the URL through UrlRouter.openUrlIfLoggedIn and reports the click to
 * Sensors Data.
 */
package com.ralnevex.insurance.v2.function.practicecard.fragment

import android.view.View
import com.ralnevex.insurance.customer.LinkData
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.showMessageAt
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CardLinkClickListener(val link: LinkData, val fragment: AiPracticeOperateFragment): View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        showMessageAt("CardLinkClick",mapOf( "link" to  link.linkUrl ,"link_name" to link.linkTitle))
        // A detached fragment or a null linkUrl skips only the navigation, because the event has
        // already fired.
        fragment.context?.let {
            link.linkUrl?.let { url->
                UrlRouter.openUrlIfLoggedIn(it,url)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
