/*
 * Shows a dialog built from a server item on AIInsuranceActivity. checkCondition must run first:
 * when online, it fetches the item, keeps it in pendingItem and answers SHOW, otherwise SKIP.
 * showView builds the dialog from that item, highlights its number in the text and speaks its tts
 * text. The recommend button fetches referral data and opens a referral screen or shows a toast.
 * Each dismissal is reported through viewDismissCallback.
 */
package com.ralnevex.insurance.customer

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.main.activity.AIInsuranceActivity
import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralActivity
import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralEmptyActivity
import com.ralnevex.lib_dimens.R as LibDimenR

class MakeMoneyDialogTask(private val callback: LoadingView?) :
    ViewTask() {

    /**
     * Set by checkCondition and read by showView; while it is null, showView does nothing.
     */
    private var pendingItem: MakeMoneyDialog? = null

    override fun getPriority() = 349

    override fun getTargetActivities(): MutableList<Class<out TaskContainer>>? =
        mutableListOf(AIInsuranceActivity::class.java)

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        // Without a network the request is not attempted and the dialog is skipped.
        if (!NetworkUtils2.isNetworkAvailable(InsuranceApplication.application)) {
            return ViewTaskCheckResult.SKIP
        }
        var result = ViewTaskCheckResult.SKIP
        // The item is kept only when both the HTTP response and the body's own success flag pass;
        // any failure or missing result leaves SKIP.
        val item = ApiClient.getDialogs()
            .takeIf { it?.isSuccessful == true }?.body()
            ?.takeIf { it?.isSuccess == true }?.result
        if (item != null) {
            pendingItem = item
            result = ViewTaskCheckResult.SHOW
        }
        return result
    }

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        val item = pendingItem ?: return
        // Both early returns happen before the dismiss listener is set, so viewDismissCallback is
        // not called in either case.
        val activity = taskContainer as? AIInsuranceActivity ?: return
        EventBus.post(EmptyHolder3())
        val view = LayoutInflater.from(activity).inflate(R.layout.br_m_insurance_view_make_money_dialog, null)
        val dialog = MessageDialog.Builder(activity)
            .setCustomView(view)
            .create()
        dialog.setCanceledOnTouchOutside(false)
        val close = view.findViewById<View>(R.id.iv_close)
        val recommend = view.findViewById<View>(R.id.iv_to_management)
        val content = view.findViewById<TextView>(R.id.tv_content)
        val text = item.content
        // Only text with the {n} placeholder gets the styled number; e.g. "Earned {n} today" with
        // number 12 becomes "Earned 12 today", spanning indexes 7 to 9.
        if (text != null && text.contains("{n}")) {
            val tempNumber = item.number.toString()
            val replaceText = text.replace("{n}", tempNumber)
            val startIndex = replaceText.indexOf(tempNumber)
            val endIndex = startIndex + tempNumber.length
            val spanText = SpannableString(replaceText)
            val spannableStringBuilder = SpannableStringBuilder(spanText)
            // Exclusive-exclusive spans make the orange colour and larger size cover exactly the
            // number's characters.
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(Color.parseColor("#e44b00")),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.setSpan(
                AbsoluteSizeSpan(activity.resources.getDimension(LibDimenR.dimen.x55).toInt()),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            content.text = spannableStringBuilder
            TtsManager.speakOnce(InsuranceApplication.application, item.tts)
        } else {
            content.text = text
            TtsManager.speakOnce(InsuranceApplication.application, item.tts)
        }
        recommend.setOnClickListener {
            EventTracker.trackCode(100364)
            activity.showLoading()
            CustomerReferralRepository.request(object :
                CustomerReferralRepository.Callback {
                override fun onSuccess(entity: CustomerReferralResponseEntity) {
                    activity.dismissLoading()
                    // 查找所有匹配的元素索引
                    val list = entity.customerMakeMoneyInfoList
                    // The list is reordered in place inside entity, so the referral screen
                    // receives matching entries first.
                    if (!list.isNullOrEmpty()) {
                        val indexList = mutableListOf<Int>()
                        list.forEachIndexed { index, it ->
                            val type = it.wordsEntity?.type
                            val twoLevelType = it.wordsEntity?.twoLevelType
                            // An entry matches only when both its type and twoLevelType are
                            // non-null and equal to the dialog item's.
                            if (type != null && item.type == type && twoLevelType != null && item.twoLevelType == twoLevelType) {
                                indexList.add(index)
                            }
                        }
                        // head is where the next match goes. Indexes are ascending, so each match
                        // sits at or after head; inserting at head shifts it one place right,
                        // hence removeAt(it + 1), while later indexes stay valid. E.g. [A,B,C,D]
                        // with matches 1 and 3 becomes [B,A,C,D], then [B,D,A,C], keeping the
                        // matches in order.
                        var head = 0
                        indexList.forEach {
                            val element = list[it]
                            if (element != null) {
                                list.add(head, element)
                                list.removeAt(it + 1)
                            }
                            head++
                        }
                        CustomerReferralActivity.start(activity, entity)
                    } else if (entity.recommendBubbleEntity != null) {
                        CustomerReferralEmptyActivity.start(
                            activity,
                            entity.recommendBubbleEntity
                        )
                    } else {
                        ToastUtils2.show(activity, "正在为您生成数据，请稍后再试")
                    }
                    // Every success branch ends by stopping speech and dismissing the dialog,
                    // which reaches viewDismissCallback through the dismiss listener.
                    TtsManager.stop()
                    dialog.dismiss()
                }

                override fun onError(code: Int, message: String?) {
                    activity.dismissLoading()
                    TtsManager.stop()
                    dialog.dismiss()
                    ToastUtils2.show(activity, message)
                }
            })
        }
        close.setOnClickListener {
            TtsManager.stop()
            dialog.dismiss()
        }
        // The close button, the recommend success path and the error path all dismiss the dialog
        // and so reach this callback.
        dialog.setDismissListener {
            viewDismissCallback()
        }
        EventTracker.trackCode(100363)
        dialog.window?.setWindowAnimations(CommonR.style.br_bounce_dialog_style)
        dialog.show()
    }
}
