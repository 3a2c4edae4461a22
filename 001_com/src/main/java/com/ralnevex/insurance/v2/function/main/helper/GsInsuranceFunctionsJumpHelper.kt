/*
 * Turns a tool's jump type into an action. jump first finds an Activity from the host and returns
 * when there is none, then starts the matching screen, posts WenClickEvent, starts a scan with the
 * host's loading view, or opens a web link; a null or unknown type does nothing. jumpTo and
 * openFunction forward to jump, the latter sending jumpData as the url when url is null.
 */
package com.ralnevex.insurance.v2.function.main.helper

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.ScanParamEntity
import com.ralnevex.insurance.customer.WebNavigator
import com.ralnevex.insurance.function.aiinterview.activity.AICloudInterviewActivity
import com.ralnevex.insurance.function.attendance.activity.SignInActivitiesListActivity
import com.ralnevex.insurance.function.cloudactivate.activity.CloudActivationActivity
import com.ralnevex.insurance.function.customer.main.activity.AddMeetActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerManageActivity
import com.ralnevex.insurance.function.gsmessage.activity.GSMessageActivity
import com.ralnevex.insurance.function.learn.activity.InsuranceLearnActivity
import com.ralnevex.insurance.function.main.activity.AIInsuranceActivity
import com.ralnevex.insurance.function.main.activity.AiInsuranceAllTools1Activity
import com.ralnevex.insurance.function.visit.activity.InsuranceVisitActivity
import com.ralnevex.insurance.v2.function.main.fragment.AIInsuranceAllToolsFragment
import com.ralnevex.insurance.v2.function.smallmeeting.activity.AiMeetingActivity
import com.ralnevex.insurance.v2.function.topic.activity.HotTopicActivity
import com.ralnevex.insurance.customer.EventBusUtils
import com.shared.WenClickEvent

/**
 * Opens the screen of an insurance tool from its jump type. The host is the activity, fragment,
 * view or loading view the tool was tapped in. Types that only change the host's own page
 * (interactive consulting, renewal customers, make money, and all tools on the 2.0 home, which
 * toggles its panel) are left to the host; all tools on the 1.0 home opens its "全部功能" list.
 */
object GsInsuranceFunctionsJumpHelper {

    /** The jump types of the tools; OPEN_H5 to AI_MEETING are the ones this app knows. */
    enum class ToolJumpTypeEnum(val value: Int) {
        OPEN_H5(1),
        SCAN_SIGN(2),
        COMMON_SCAN(3),
        MAKE_MONEY(4),
        WEN(5),
        AI_STUDY(6),
        AI_REMIND(7),
        AI_CUSTOMER(8),
        AI_SHARE(9),
        AI_INTERVIEW(10),
        CLOUD_ACTIVATE(11),
        AI_HOT_TOPIC(12),
        AI_WISDOM_MANAGE_HDZX(13),
        AI_WISDOM_MANAGE_XCH(14),
        AI_ALL_TOOL(15),
        AI_ADD_MEET(16),
        AI_MEETING(17);

        /**
         * code, type and value() all return the same number.
         */
        val code: Int get() = value
        val type: Int get() = value

        /**
         * Renamed on the JVM so it does not clash with the property's getValue(); Java sees it as
         * value().
         */
        @JvmName("value")
        fun getValue(): Int = value
    }

    /**
     * A view or loading view yields an activity only when its context is one; a context wrapping
     * an activity gives null and the jump is skipped.
     */
    private fun activityOf(host: Any?): Activity? = when (host) {
        is Activity -> host
        is Fragment -> host.activity
        is View -> host.context as? Activity
        is LoadingView -> host.hostContext as? Activity
        else -> null
    }

    @JvmStatic
    fun jump(host: Any?, jumpType: Int?, url: String?, actId: Long? = null) {
        val activity = activityOf(host) ?: return
        // jumpType is nullable; null matches no branch and falls to else.
        when (jumpType) {
            ToolJumpTypeEnum.OPEN_H5.value -> {
                // A null or blank url opens nothing.
                if (url != null && url.trim().isNotEmpty()) {
                    WebNavigator.openUrlIfLoggedIn(activity, url)
                }
            }
            ToolJumpTypeEnum.SCAN_SIGN.value -> SignInActivitiesListActivity.start(activity)
            ToolJumpTypeEnum.COMMON_SCAN.value -> {
                // Only a LoadingView host gets a progress dialog, shown and dismissed by the two
                // callbacks; other hosts scan without one.
                val loading = host as? LoadingView
                InsuranceApplication.insuranceClient.startToolScan(
                    activity,
                    ScanParamEntity(toolsType = -10),
                    { loading?.showProgressDialog() },
                    { loading?.dismissLoading() }
                )
            }
            // Posts an event instead of opening a screen; the activity found above is not used.
            ToolJumpTypeEnum.WEN.value -> EventBusUtils.post(WenClickEvent())
            ToolJumpTypeEnum.AI_STUDY.value -> InsuranceLearnActivity.start(activity, 0, 0)
            ToolJumpTypeEnum.AI_REMIND.value -> GSMessageActivity.start(activity)
            ToolJumpTypeEnum.AI_CUSTOMER.value -> CustomerManageActivity.start(activity)
            ToolJumpTypeEnum.AI_SHARE.value -> InsuranceVisitActivity.start(activity)
            // A null actId is sent as 0.
            ToolJumpTypeEnum.AI_INTERVIEW.value -> AICloudInterviewActivity.start(activity, actId ?: 0L, 2)
            ToolJumpTypeEnum.CLOUD_ACTIVATE.value -> CloudActivationActivity.start(activity)
            ToolJumpTypeEnum.AI_HOT_TOPIC.value -> {
                // Without a tool id shared by AIInsuranceAllToolsFragment nothing opens.
                val toolId: Long = AIInsuranceAllToolsFragment.sharedToolId ?: return
                HotTopicActivity.start(activity, toolId)
            }
            // Acts only on AIInsuranceActivity; on any other host this type does nothing, like
            // MAKE_MONEY, AI_WISDOM_MANAGE_HDZX and AI_WISDOM_MANAGE_XCH, which have no branch.
            ToolJumpTypeEnum.AI_ALL_TOOL.value -> if (activity is AIInsuranceActivity) {
                activity.startActivity(Intent(activity, AiInsuranceAllTools1Activity::class.java))
            }
            ToolJumpTypeEnum.AI_ADD_MEET.value -> AddMeetActivity.start(activity)
            ToolJumpTypeEnum.AI_MEETING.value -> AiMeetingActivity.start(activity, enterSource = 3)
            else -> {}
        }
    }

    /**
     * Forwards its arguments unchanged to jump.
     */
    @JvmStatic
    fun jumpTo(host: Any?, jumpType: Int?, url: String?, actId: Long? = null) = jump(host, jumpType, url, actId)

    /** Opens the tool of functionId; jumpData is the link an H5 tool opens when url is null. */
    @JvmStatic
    fun openFunction(host: Any?, functionId: Int?, url: String?, jumpData: String?) =
        jump(host, functionId, url ?: jumpData)
}
