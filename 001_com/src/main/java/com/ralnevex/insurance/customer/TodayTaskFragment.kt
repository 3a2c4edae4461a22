/*
 * Shows one holiday or birthday task card built from JSON passed in the fragment arguments, can
 * read its short message aloud, and lets the user copy the text, send a greeting card, call the
 * customer or leave. newInstance packs the arguments, and onViewReady decodes them into taskData,
 * from, position and sysTime, then styles the views by msgType. onClick reads that shared state.
 * After a copy, card or call it runs postTaskEvent, which posts the task's list position to
 * EventBus in an event type chosen by from. onPreLoad speaks shareText only once onViewReady has
 * set it.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.gsmessage.activity.GSMessageActivity
import com.ralnevex.insurance.function.gsmessage.activity.GreetingCardActivity
import com.ralnevex.widget.BrHeaderView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotterknife.bindView

class TodayTaskFragment : BasePresenterFragment<DialogViewModel>(), View.OnClickListener {

  private val mIvBgTop: ImageView by bindView(R.id.iv_bg_top)
  private val mIvBgBottom: ImageView by bindView(R.id.iv_bg_bottom)
  private val mTvTitle: TextView by bindView(R.id.tv_title)
  private val mRlCustomInfo: RelativeLayout by bindView(R.id.rl_custom_info)
  private val mBrHead: BrHeaderView by bindView(R.id.bhv_header)
  private val mTvName: TextView by bindView(R.id.tv_name)
  private val mTvAge: TextView by bindView(R.id.tv_age)
  private val mVLine: View by bindView(R.id.v_line)
  private val mTvContent: TextView by bindView(R.id.tv_content)
  private val mRlCopy: RelativeLayout by bindView(R.id.rl_copy)
  private val mTvCopy: TextView by bindView(R.id.tv_copy)
  private val mVCopy: View by bindView(R.id.v_copy_line)
  private val mTvSendCard: TextView by bindView(R.id.tv_send_card)
  private val mTvCall: TextView by bindView(R.id.tv_call)
  private val mVAllTask: View by bindView(R.id.ll_all_task)

  /**
   * Null until onViewReady decodes the arguments, and stays null if decoding yields nothing.
   */
  private var taskData: TodayTaskNormal? = null
  /**
   * Filled only for a birthday task whose customer has at least one phone, and handed to the call
   * helper.
   */
  private val taskList = ArrayList<PhoneItem>()
  private var shareText: String? = null
  /**
   * Holds the customer's custId rather than a time, or 0 when custInfo is missing.
   */
  private var taskTime = 0L
  /**
   * Reference time from the arguments, paired with the customer's birth to derive the age figure.
   */
  private var sysTime = 0L
  private var position = -1//任务在列表的位置
  /**
   * 1 and 2 pick the EventBus event in postTaskEvent, and 2 also opens GSMessageActivity from the
   * all-tasks view. It is -1 until the arguments are read.
   */
  private var from = -1
  private var speak = true

  private val layoutId = R.layout.br_m_insurance_fragment_today_task_birthday

  companion object {
    /**
     * These keys must match the ones read in onViewReady.
     */
    fun newInstance(from: Int, position: Int, sysTime: Long, jsonData: String, speak: Boolean = true): TodayTaskFragment {
      val args = Bundle()
      args.putString("task_data", jsonData)
      args.putLong("task_sys_time", sysTime)
      args.putInt("task_position", position)//位置
      args.putInt("task_from", from)//任务来源
      args.putBoolean("task_speak", speak)//是否语音播报
      val fragment = TodayTaskFragment()
      fragment.arguments = args
      return fragment
    }

  }

  override fun initViews() {
    super.initViews()
    mRlCopy.setOnClickListener(this)
    mTvSendCard.setOnClickListener(this)
    mTvCall.setOnClickListener(this)
    mVAllTask.setOnClickListener(this)
  }

  override fun onClick(view: View?) {
    // Clicks that ClickGuard.allowClick rejects are dropped before any branch runs.
    if (!ClickGuard.allowClick() || view == null) return
    if (view == mRlCopy) {
      copyTaskText()
      postTaskEvent()
      return
    }

    if (view == mTvSendCard) {
      // The tracked source is 1 for a birthday task (msgType 1) and 2 for any other.
      EventTracker.trackEventMap(100259, mapOf(
          "source" to if (taskData?.msgType == 1) 1 else 2
      ))
      // The decoded task is serialized back to JSON, so the card screen receives the same fields
      // this fragment got.
      GreetingCardActivity.start(context, Gson().toJson(taskData))
      postTaskEvent()
      return
    }
    if (view == mTvCall) {
      // If the activity is gone, the return also skips postTaskEvent. The statistic source (fourth
      // argument) is 1 for every non-birthday task, 0 for a birthday task.
      InsurancePhoneHelper.requestPermissionsAndCall(activity ?: return, taskList, 100251, if (taskData?.msgType != 1) 1 else 0, taskTime)
      postTaskEvent()
      return
    }

    if (view == mVAllTask) {
      // Any other from value only finishes the host activity.
      if (from == 2) {
        GSMessageActivity.start(activity ?: return)
      }
      activity?.finish()
      return
    }
  }

  override fun onViewReady() {
    super.onViewReady()
    arguments?.let {
      try {
        speak = it.getBoolean("task_speak")
        var from = it.getInt("task_from")
        this.from = from
        // The -1 default makes postTaskEvent post nothing when no position was passed.
        position = it.getInt("task_position", -1)
        sysTime = it.getLong("task_sys_time", 0L)
        taskData = Gson().fromJson<TodayTaskNormal>(it.getString("task_data"), object : TypeToken<TodayTaskNormal>() {}.type)

        // This returns from onViewReady itself, leaving the views as the layout defines them and
        // shareText null.
        if (taskData == null) return

        if (speak && taskData!!.shortMsg.isNotEmpty()) {
          TtsManager.speakOnce(InsuranceApplication.application, taskData!!.shortMsg.replace(InsuranceApplication.application.getString(R.string.br_m_insurance_ta), InsuranceApplication.application.getString(R.string.br_m_insurance_he)))
        }
        shareText = taskData!!.shortMsg
        val custInfo = taskData!!.custInfo
        taskTime = custInfo?.custId ?: 0L

        // A msgType other than 1 or 2 leaves every view as the layout defines it.
        when (taskData!!.msgType) {
          2 -> {//节日
            mIvBgTop.setBackgroundResource(R.mipmap.br_m_insurance_bg_today_task_operate_holiday_top)
            mIvBgBottom.setBackgroundResource(R.drawable.br_m_insurance_bg_today_task_operate_holiday_bottom)
            mRlCustomInfo.visibility = View.GONE
            mTvCall.visibility = View.GONE
            mVLine.visibility = View.GONE
            mTvSendCard.setBackgroundResource(R.mipmap.br_m_insurance_bg_today_task_holiday_send_card)
            // context?:return ends setup if the fragment has no context, so the title and content
            // that follow stay unset.
            mTvCopy.setTextColor(ContextCompat.getColor(context?:return, CommonR.color.br_color_f8441c))
            mVCopy.setBackgroundColor(ContextCompat.getColor(context?:return, CommonR.color.br_color_f8441c))
            mTvTitle.text = taskData!!.shortMsg
            mTvContent.text = taskData!!.fullMsg
          }
          1 -> {//生日
            mIvBgTop.setBackgroundResource(R.mipmap.br_m_insurance_bg_today_task_operate_birthday_top)
            mIvBgBottom.setBackgroundResource(R.drawable.br_m_insurance_bg_today_task_operate_birthday_bottom)
            mRlCustomInfo.visibility = View.VISIBLE
            mVLine.visibility = View.VISIBLE
            mTvCall.visibility = View.VISIBLE
            mTvSendCard.setBackgroundResource(R.mipmap.br_m_insurance_bg_today_task_birthday_send_card)
            mTvCopy.setTextColor(ContextCompat.getColor(context?:return, CommonR.color.br_color_f99911))
            mVCopy.setBackgroundColor(ContextCompat.getColor(context?:return, CommonR.color.br_color_f99911))
            mTvTitle.text = taskData!!.shortMsg
            // Without custInfo, the name, age, content and avatar stay unset and taskList stays
            // empty, while the call button stays visible.
            if (custInfo != null) {
              mTvName.text = custInfo.name
              // The same daysBetween result fills the age label and replaces "{}" in fullMsg. For
              // example, a result of 30 turns "age {} today" into "age 30 today".
              mTvAge.text = String.format(getString(R.string.br_m_insurance_today_task_age), AgeFormatter.daysBetween(custInfo.birth, sysTime))
              mTvContent.text = taskData?.fullMsg?.replace("{}", AgeFormatter.daysBetween(custInfo.birth, sysTime).toString())
              mBrHead.setHeaderUrl(custInfo.head, custInfo.custId, custInfo.name)

              val phones = custInfo.getAllPhones()
              // With phones, the call button shows beside the normal card background. Without
              // phones, the call button is hidden and the _long card background is used.
              if (phones.isNotEmpty()) {
                mTvCall.visibility = View.VISIBLE
                mTvSendCard.setBackgroundResource(R.mipmap.br_m_insurance_bg_today_task_birthday_send_card)
                for (phone in phones) {
                  taskList.add(PhoneItem(phone.phone2, phone.type))
                }
              } else {
                mTvCall.visibility = View.GONE
                mTvSendCard.setBackgroundResource(R.mipmap.br_m_insurance_bg_today_task_birthday_send_card_long)
              }
            }
          }
        }

      } catch (e: Exception) {
        // Any exception during parsing or styling is printed, and the remaining setup is skipped.
        e.printStackTrace()
      }
    }
  }

  private fun postTaskEvent() {
    when {
      // Nothing is posted for position -1 or for a from value other than 1 or 2.
      position > -1 -> when (from) {
        2 -> EventBus.post(SignTheBillPosition(position))
        1 -> EventBus.post(ItemPosition(position))
      }
    }
  }

  override fun onPreLoad() {
    // This ignores the speak flag and speaks whenever onViewReady has set a non-empty shareText,
    // with the same ta-to-he string replacement.
    if (!shareText.isNullOrEmpty()) {
      TtsManager.speakOnce(InsuranceApplication.application, shareText!!.replace(InsuranceApplication.application.getString(R.string.br_m_insurance_ta), InsuranceApplication.application.getString(R.string.br_m_insurance_he)))
    }
  }

  override fun getLayoutId4(): Int {
    return layoutId
  }

  override fun createPresenter(): DialogViewModel {
    return DialogViewModel(this)
  }

  private fun copyTaskText() {
    // Copies whatever text the content view shows at click time, which can be fullMsg with its
    // placeholder filled. The toast is shown from the callback.
    ClipboardUtils.copyText(activity, mTvContent.text.toString()) {
      ToastUtil.show(R.string.br_m_insurance_copy_success)
    }
  }
}
