/*
 * Shows a dialog for one homework prize entry and sends the user's feedback choice back to the
 * server. The companion `show` builds the dialog and stores the entity. `onViewCreated` then fills
 * the shared title and image and picks one of three layout styles by `prizeType`. It also wires up
 * to two feedback buttons and the receive button. A feedback tap goes through `sendFeedback`,
 * which uses the `requesting` flag to allow only one request in flight; on success it marks the
 * tapped button as checked.
 */
package com.ralnevex.insurance.customer

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.main.widget.CheckableTextView
import kotterknife.bindView

class HomeworkPopFragment2 : BasePresenterDialogFragment<NoOpPresenter2>() {
    /**
     * Set only through the companion `show`; when it is null, `onViewCreated` skips all binding.
     */
    private var mHomeworkPopEntity by argumentNullable<HomeworkPopEntity>()

    val mTitle by bindView<TextView>(R.id.title)
    val mContent by bindView<TextView>(R.id.content)
    val mPrizeImg by bindView<ImageView>(R.id.prize_img)
    val mPrizeTypeName by bindView<TextView>(R.id.prize_type_name)
    val mPrizeContent by bindView<TextView>(R.id.prize_content)
    val mPrizeDesc by bindView<TextView>(R.id.prize_desc)
    val mFeedback1 by bindView<CheckableTextView>(R.id.feedback_1)
    val mFeedback2 by bindView<CheckableTextView>(R.id.feedback_2)
    val mReceive by bindView<TextView>(R.id.receive)
    val mFeedbackContainer by bindView<View>(R.id.feedbackContainer)

    private val scale = 0.786f // 尺寸统一缩放比例
    /**
     * Uses `context!!`, so it must only be called while the fragment is attached; the bind methods
     * call it from `onViewCreated`.
     */
    private fun Fragment.getScaledDimension(dimenResId: Int) = context!!.resources.getDimension(dimenResId) * scale

    /**
     * Used only for the date line in style one.
     */
    private val highlightColor = Color.parseColor("#FF8D07")

    override fun getLayoutId3(): Int {
        return R.layout.br_m_insurance_fragment_agent_homework_pop_prize
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no entity, every view keeps its layout defaults and no click listener is set,
        // including the receive button.
        val popEntity = mHomeworkPopEntity ?: return
        // A null `startTime` falls back to 0L, so the month-day part is formatted from the epoch
        // rather than skipped; a null `prizeName` adds nothing.
        mTitle?.text =
            DateFormatUtils.formatMillis(
                popEntity.startTime ?: 0L,
                DateFormatUtils.monthDayCn.get()
            ) + (popEntity.prizeName ?: "") + "作业"
        mContent?.text = "收到领导发来的奖状啦！"
        mPrizeImg?.loadImagePlaceholder(popEntity.imageUrl ?: "", R.drawable.br_bg_transparent)
        // A null `prizeType`, or any value other than 1, 2 or 3, falls to the else branch and gets
        // the style-one layout.
        when (popEntity.prizeType) {
            1L -> bindStyleOne(popEntity)
            2L -> bindStyleTwo(popEntity)
            3L -> bindStyleThree(popEntity)
            else -> {
                bindStyleOne(popEntity)
            }
        }
        // 最多展示两个反馈按钮
        val feedbackList =
            popEntity.buttons?.filter { it.isNotBlank() }?.take(2) ?: emptyList()
        // Blank entries are dropped before the cap, so `["", "A", "B", "C"]` becomes `["A", "B"]`,
        // and `["  "]` becomes empty and hides the container.
        if (feedbackList.isEmpty()) {
            mFeedbackContainer?.visibility = View.GONE
        } else {
            mFeedbackContainer?.visibility = View.VISIBLE
            mFeedback1?.text = feedbackList[0]
            mFeedback1?.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    // The safe cast returns from the listener instead of throwing, so
                    // `sendFeedback` only ever gets a `CheckableTextView`.
                    sendFeedback(popEntity.id, it as? CheckableTextView ?: return@setOnClickListener)
                }
            }
            // With exactly one entry, only the first button is shown and the second gets no
            // listener.
            if (feedbackList.size == 1) {
                mFeedback2?.visibility = View.GONE
            } else {
                mFeedback2?.visibility = View.VISIBLE
                mFeedback2?.text = feedbackList[1]
                mFeedback2?.setOnClickListener {
                    if (ClickGuard.allowClick()) {
                        sendFeedback(popEntity.id, it as? CheckableTextView ?: return@setOnClickListener)
                    }
                }
            }
        }
        // Only closes the dialog; it sends no request.
        mReceive?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                dismiss()
            }
        }
    }

    /**
     * Shared by both feedback buttons, so a tap on either one is ignored while the other's request
     * is pending.
     */
    private var requesting = false
    private fun sendFeedback(id: Long?, checkView: CheckableTextView) {
        // A button already marked as checked never sends again.
        if (checkView.isChecked) {
            return
        }
        // A null id sends nothing and gives no message.
        if (id != null && !requesting) {
            showLoading()
            requesting = true
            InsuranceApi.receiveHomeworkPrize(
                id, checkView.text.toString(),
                object : ApiCallback<ApiResponse<Void>>() {
                    override fun onSuccess(response: ApiResponse<Void>?) {
                        dismissLoading()
                        // A non-null but unsuccessful response is passed to `onError` with code
                        // 200, which makes the server's message appear instead of the generic
                        // error.
                        if (response != null && response.isSuccess()) {
                            checkView.setRightDrawable(
                                R.mipmap.br_m_insurance_ic_agent_homework_pop_prize_feedback_check,
                                checkView.resources.getDimensionPixelOffset(R.dimen.x32)
                            )
                            checkView.setChecked(true)
                        } else {
                            onError(200, response?.message)
                        }
                        // Cleared after the UI update on both paths, so the next tap can send
                        // again.
                        requesting = false
                    }

                    override fun onError(code: Int, message: String?) {
                        dismissLoading()
                        // Code 200 is only used for the forwarded server failure above; any other
                        // code shows the generic error toast.
                        if (code == 200) {
                            ToastUtils.show(message)
                        } else {
                            ToastUtils.showError()
                        }
                        requesting = false
                    }
                })
        }
    }

    /**
     * Also the fallback layout. Each size below is the dimension times `scale`, and `toInt` drops
     * the fraction: a 103px dimension gives 80.958, which becomes a top margin of 80.
     */
    private fun bindStyleOne(popEntity: HomeworkPopEntity) {
        mPrizeTypeName?.let {
            it.text = popEntity.prizeName
            it.setTextColor(it.context.resolveColor(android.R.color.white))
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledDimension(R.dimen.x22))
            // The cast requires each prize view's parent to be a `FrameLayout`; any other parent
            // throws `ClassCastException`.
            val lp = it.layoutParams as FrameLayout.LayoutParams
            lp.marginStart = getScaledDimension(R.dimen.x23).toInt()
            lp.topMargin = getScaledDimension(R.dimen.x18).toInt()
            // Setting the params again is what makes the view apply the changed margins and
            // gravity.
            it.layoutParams = lp
        }
        mPrizeContent?.let {
            it.text = popEntity.name
            it.setTextColor(it.context.resolveColor(android.R.color.black))
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledDimension(R.dimen.x32))
            it.setTypeface(null, Typeface.BOLD)
            val lp = it.layoutParams as FrameLayout.LayoutParams
            lp.topMargin = getScaledDimension(R.dimen.x103).toInt()
            lp.gravity = Gravity.CENTER_HORIZONTAL
            it.layoutParams = lp
        }
        // This is the only style that keeps the description visible. It shows the full start date
        // followed by the suffix.
        mPrizeDesc?.let {
            it.text = DateFormatUtils.formatMillis(
                popEntity.startTime ?: 0L, DateFormatUtils.date.get()
            ) + "作业优异"
            it.setTextColor(highlightColor)
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledDimension(R.dimen.x21))
            val lp = it.layoutParams as FrameLayout.LayoutParams
            lp.bottomMargin = getScaledDimension(R.dimen.x73).toInt()
            lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            it.layoutParams = lp
        }
    }

    /**
     * The name and date share a single line in the content view, so the separate description is
     * hidden.
     */
    private fun bindStyleTwo(popEntity: HomeworkPopEntity) {
        mPrizeTypeName?.let {
            it.text = popEntity.prizeName
            it.setTextColor(it.context.resolveColor(android.R.color.black))
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledDimension(R.dimen.x26))
            val lp = it.layoutParams as FrameLayout.LayoutParams
            lp.topMargin = getScaledDimension(R.dimen.x62).toInt()
            lp.gravity = Gravity.CENTER_HORIZONTAL
            it.layoutParams = lp
        }
        mPrizeContent?.let {
            // A null `name` becomes the text "null" through string concatenation, unlike the
            // title, which uses a fallback.
            it.text = popEntity.name + "，" + DateFormatUtils.formatMillis(
                popEntity.startTime ?: 0L, DateFormatUtils.date.get()
            ) + "作业优异"
            it.setTextColor(Color.parseColor("#2F3F55"))
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledDimension(R.dimen.x32))
            val lp = it.layoutParams as FrameLayout.LayoutParams
            lp.bottomMargin = getScaledDimension(R.dimen.x20).toInt()
            lp.gravity = Gravity.CENTER
            it.layoutParams = lp
        }
        mPrizeDesc?.let {
            it.visibility = View.GONE
        }
    }

    /**
     * Matches style two except for its colors, sizes and start/end offsets.
     */
    private fun bindStyleThree(popEntity: HomeworkPopEntity) {
        mPrizeTypeName?.let {
            it.text = popEntity.prizeName
            it.setTextColor(Color.parseColor("#2E2E2E"))
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledDimension(R.dimen.x28))
            val lp = it.layoutParams as FrameLayout.LayoutParams
            lp.topMargin = getScaledDimension(R.dimen.x70).toInt()
            lp.marginStart = getScaledDimension(R.dimen.x222).toInt()
            it.layoutParams = lp
        }
        mPrizeContent?.let {
            it.text = popEntity.name + "，" + DateFormatUtils.formatMillis(
                popEntity.startTime ?: 0L, DateFormatUtils.date.get()
            ) + "作业优异"
            it.setTextColor(Color.parseColor("#2F3F55"))
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledDimension(R.dimen.x27))
            val lp = it.layoutParams as FrameLayout.LayoutParams
            lp.bottomMargin = getScaledDimension(R.dimen.x13).toInt()
            lp.marginEnd = getScaledDimension(R.dimen.x55).toInt()
            lp.gravity = Gravity.CENTER
            it.layoutParams = lp
        }
        mPrizeDesc?.let {
            it.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Each call creates a new dialog instance under the same tag, so calling it twice shows
         * two dialogs.
         */
        fun show(act: FragmentActivity, homeworkPopEntity: HomeworkPopEntity) {
            val f = HomeworkPopFragment2().apply {
                this.mHomeworkPopEntity = homeworkPopEntity
            }
            f.show(act.supportFragmentManager, "agent_homework_pop")
        }
    }
}
