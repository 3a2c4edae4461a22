/*
 * Click handler for a question group: when the click guard allows it, it opens
 * GsAskMoreElementsActivity with the group's title, children and link fields taken from the item.
 */
package com.ralnevex.insurance.v2.function.gsask2.adapter

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.GsAskListItem
import com.ralnevex.insurance.v2.function.gsask2.activity.GsAskMoreElementsActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 分组点击监听器
 */
class AnswerGroupClickListener(private val activity: AppCompatActivity?, private val item: GsAskListItem) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (ClickGuard.canClick()) {
            // A null activity means nothing opens, but the click is still tracked below.
            activity?.let { act ->
                val title = item.title ?: ""
                val elements = item.children
                val introduction = item.introduction
                val hrefUrl = item.hrefUrl
                val hrefType = item.hrefType
                val hrefIntroduction = item.hrefIntroduction
                // A null title becomes "" and a null haveNextPage becomes false; the other fields
                // pass through unchanged.
                val haveNextPage = item.haveNextPage ?: false
                // Without children, no screen is started.
                elements?.let {
                    GsAskMoreElementsActivity.start(
                        act, title, it, introduction, hrefUrl, hrefType, hrefIntroduction, haveNextPage
                    )
                }
            }
        }
        // Runs for every click, including ones the guard rejected.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
