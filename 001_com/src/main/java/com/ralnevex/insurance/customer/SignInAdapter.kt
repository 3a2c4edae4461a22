/*
 * Binds each SignInItem into a sign-in row and sends row taps to the two callbacks. Label text,
 * colours and visibility come from the item's fields and from two flags. refreshData sets the
 * modifyHidden and readOnly flags before it replaces or appends data, so rows bound after that
 * call use the new values. formatTime turns the item's time into a relative label that convert
 * displays. The big-font setting picks the row layout once at construction, and it also shortens
 * the displayed sign name.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralnevex.common.helper.FontSizeHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R

import java.util.Calendar
import java.util.Date

/**
 * 签到
 */
class SignInAdapter(
    private val dataList: ArrayList<SignInItem>,
    private val updateListener: (SignInItem) -> Unit,
    private val singleListener: (SignInItem) -> Unit
) : BaseListAdapter2<SignInItem, BaseViewHolder2>(
    if (FontSizeHelper.isBigFont())
        R.layout.br_m_insurance_item_activity_signin_big_font
    else
        R.layout.br_m_insurance_item_activity_signin, dataList
) {
    /**
     * Read in every convert call. It only hides the modify view; the view's click handler is still
     * attached.
     */
    var modifyHidden = false //隐藏修改按钮
    /**
     * Blocks only the two sign-name tap targets; the modify view still calls updateListener.
     */
    var readOnly = false //只读，屏蔽重新签名的入口
    override fun convert(helper: BaseViewHolder2, item: SignInItem) {
        //时间
        val tvTime = helper.getView<TextView>(R.id.tv_time)
        // A null time leaves the time view's existing text unchanged.
        item.time?.let { tvTime?.text = formatTime(it) }


        //签名
        val tvScanName = helper.getView<TextView>(R.id.tv_scan_name)
        val signUserId = item.userId
        val currentUserId = AccountSession.getCurrentUser().userId
        // The row signed by the logged-in user gets the skin's primary colour; rows signed by
        // anyone else get a fixed common colour.
        if (signUserId == currentUserId) {
            tvScanName?.setTextColor(
                ContextCompatHelper.getSkinColor(
                    InsuranceApplication.application, R.color.br_m_insurance_colorPrimary
                )
            )
        } else {
            tvScanName?.setTextColor(
                ContextCompat.getColor(
                    InsuranceApplication.application, com.ralnevex.common.R.color.br_color_646464
                )
            )
        }
        // Names longer than the limit are cut and end with "...". For example, a 10-character name
        // shows in full at the normal limit of 12, but in big-font mode it becomes its first 8
        // characters plus "...".
        var maxEllipsis = 12
        if (FontSizeHelper.isBigFont()) {
            maxEllipsis = 8
        }
        val signName =
            if ((item.signName?.length ?: 0) > maxEllipsis) item.signName?.substring(
                0,
                maxEllipsis
            ) + "..." else item.signName
        tvScanName?.text = "@${signName}"

        //重新签名
        val tvModify = helper.getView<TextView>(R.id.tv_modify)
        // Status 0 shows the input-sign label; every other status shows the update-sign label.
        if (item.status == 0) {
            tvModify.text =
                InsuranceApplication.application.getString(R.string.br_m_insurance_input_sign)
        } else {
            tvModify.text =
                InsuranceApplication.application.getString(R.string.br_m_insurance_update_sign)
        }
        tvModify?.visibility = if (modifyHidden) View.GONE else View.VISIBLE

        //名字
        val tvName = helper.getView<TextView>(R.id.tv_name)
        if (item.name == null || item.name!!.isEmpty()) {
            tvName?.text =
                InsuranceApplication.application.getString(R.string.br_m_insurance_un_know)
        } else {
            tvName?.text = item.name
        }
        //手机号
        val llPhone = helper.getView<LinearLayout>(R.id.ll_phone)
        val tvPhone = helper.getView<TextView>(R.id.tv_phone)
        if (item.phone == null || item.phone!!.isEmpty()) {
            llPhone?.visibility = View.GONE
        } else {
            llPhone?.visibility = View.VISIBLE
            tvPhone?.text = PhoneFormatter.maskMiddle(item.phone.toString())
        }

        //用户基本资料
        val llUserInfo = helper.getView<LinearLayout>(R.id.ll_user_info)
        val tvUserInfo = helper.getView<TextView>(R.id.tv_user_info)
        var hideUserInfo = false
        // Taken together, the nested checks hide the user-info block only when gender, birthTime,
        // height and weight are all null or empty. If any one of them is present, the block is
        // shown.
        if ((item.gender == null || item.gender!!.isEmpty()) && item.birthTime == null) {
            if (item.birthTime == null || item.birthTime != 0L) {
                if (item.height == null || item.height!!.isEmpty()) {
                    if (item.weight == null || item.weight!!.isEmpty()) {
                        llUserInfo?.visibility = View.GONE
                        hideUserInfo = true
                    } else {
                        llUserInfo?.visibility = View.VISIBLE
                    }
                } else {
                    llUserInfo?.visibility = View.VISIBLE
                }
            } else {
                llUserInfo?.visibility = View.VISIBLE
            }
        } else {
            llUserInfo?.visibility = View.VISIBLE
        }
        //资料为空时不刷新文本
        if (!hideUserInfo) {
            val sex = ImageLoader.getSexText(item.gender?.toString())
            val weight =
                if (item.weight == null || item.weight!!.isEmpty()) "" else item.weight.toString() + "kg"
            val height =
                if (item.height == null || item.height!!.isEmpty()) "" else item.height.toString() + "cm"
            // A birthTime of 0 counts as absent, the same as null. The age is measured against the
            // item's time, or against 0 when time is null.
            var age =
                if (item.birthTime == null || item.birthTime == 0L) "" else "${
                    AgeFormatter.daysBetween(
                        item.birthTime!!,
                        item.time?.toLong() ?: 0L
                    )
                }岁 "
            // Missing pieces become empty strings. For example, height "170" and weight "60" give
            // the sex text, two spaces, the age with its suffix, then "170cm 60kg ".
            tvUserInfo?.text = "$sex  ${age}${height} ${weight} "
        }

        //签到状态
        val rlStatus = helper.getView<RelativeLayout>(R.id.rl_sign_in_status)
        val tvStatus = helper.getView<TextView>(R.id.tv_sign_in_status)
        // A null or empty status hides the whole status block. Otherwise, signInStatusType 1 picks
        // one colour, and any other value, including null, picks the other.
        if (item.signInStatus == null || item.signInStatus!!.isEmpty()) {
            rlStatus?.visibility = View.GONE
        } else {
            rlStatus?.visibility = View.VISIBLE
            tvStatus?.text = item.signInStatus
            tvStatus?.setTextColor(
                ContextCompat.getColor(
                    InsuranceApplication.application, if (item.signInStatusType == 1) {
                        com.ralnevex.common.R.color.br_color_1fb7fc
                    } else {
                        com.ralnevex.common.R.color.br_color_fc3b3f
                    }
                )
            )
        }

        tvModify.setOnClickListener {
            // ClickGuard.allowClick gates each tap before the callback runs.
            if (ClickGuard.allowClick()) {
                updateListener(item)
            }
        }

        //签名
        tvScanName?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                if (!readOnly) {
                    singleListener(item)
                }
            }
        }

        //签名末尾控件同样响应点击
        helper.getView<View>(R.id.tv_scan_name_end).setOnClickListener {
            // The trailing view repeats the sign-name handler, so a tap on either view behaves the
            // same.
            if (ClickGuard.allowClick()) {
                if (!readOnly) {
                    singleListener(item)
                }
            }
        }
        val tvStarTag = helper.getView<TextView>(R.id.starTag)
        // The star icon is set as the background even when the tag text is empty and the view is
        // hidden.
        tvStarTag.setBackgroundResource(item.starIcon)
        tvStarTag.text = item.starTag
        tvStarTag.visibility = if (item.starTag.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Compares calendar fields of the current time and the input in the default Calendar. A
     * different year always gets the full date-and-minute format, so the day difference below is
     * only computed within one year.
     */
    fun formatTime(millis: Long): String {
        val inputDate = Date(millis)
        val calendar = Calendar.getInstance()
        calendar.time = inputDate

        val calendarNow = Calendar.getInstance()
        if (calendarNow.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
            return DateFormatUtils.dateTimeMinute.get()?.format(inputDate) ?: ""
        }

        val dayOfYear = calendarNow.get(Calendar.DAY_OF_YEAR)
        val inputDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
        // A positive value means the past. For example, with today as day 100, an input on day 99
        // gives 1 and shows yesterday plus the time, day 101 gives -1 and shows tomorrow, and the
        // same day gives 0 and shows only the time.
        val dayDiff = dayOfYear - inputDayOfYear

        return when {
            dayDiff == 0 -> {
                "${DateFormatUtils.timeOfDay.get()?.format(inputDate) ?: ""}"
            }
            dayDiff == -1 -> {
                "${InsuranceApplication.application.getString(R.string.br_m_insurance_tomorrow)} ${
                    DateFormatUtils.timeOfDay.get()?.format(inputDate)
                }"
            }
            dayDiff == 1 -> {
                "${
                    InsuranceApplication.application.getString(com.ralnevex.common.R.string.br_yesterday)
                } ${DateFormatUtils.timeOfDay.get()?.format(inputDate)}"
            }
            else -> {
                // Any other gap, for example three days back, uses the month-day format.
                DateFormatUtils.monthDaySecondDash.get()?.format(inputDate) ?: ""
            }
        }
    }

    fun refreshData(
        data: ArrayList<SignInItem>, isRefresh: Boolean, hideModify: Boolean, isReadOnly: Boolean
    ) {
        // Both flags are set before the data changes, so rows bound after this call read the new
        // values.
        modifyHidden = hideModify
        readOnly = isReadOnly
        // True replaces the whole list; false appends the given items to it.
        if (isRefresh) {
            setNewData(data)
        } else {
            addData(data)
        }
    }
}
