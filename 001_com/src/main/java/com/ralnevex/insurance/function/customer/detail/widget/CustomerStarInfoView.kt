/*
 * A tappable card that shows either a fixed label, read from the android:text attribute, or that
 * label followed by content set in code. setContent switches between these two states; for
 * content, it adds a long-press toast with the full text only when the text is cut off. Tapping
 * the card while the label state is showing opens the customer record for the customer held in the
 * LiveData passed to setLiveData.
 */
package com.ralnevex.insurance.function.customer.detail.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.activity.CustomerRecordActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.ralnevex.insurance.customer.ClickGuard
import com.customer.MeetCustomerEntity
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.isEllipsized

class CustomerStarInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Kotlin runs this block before the property initialisers below, so the layout is already
     * inflated when their findViewById calls execute.
     */
    init {
        setBackgroundResource(R.drawable.br_m_insurance_shape_bg_customer_star_info)
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_customer_star_info, this)
    }

    /**
     * as? yields null if ll_desc is not a LinearLayout, which is why every use goes through ?..
     */
    private val descLayout = findViewById<View>(R.id.ll_desc) as? LinearLayout
    private val descView = findViewById<TextView>(R.id.tv_desc)
    private val contentView = findViewById<TextView>(R.id.tv_content)
    /**
     * Read once from android:text in the styled attributes; stays null if the attribute is absent.
     */
    private var text: String? = null
    private var liveData: LiveData<MeetCustomerEntity>? = null

    init {
        // Every click is routed through onDescClick, which only acts while the label state is
        // visible.
        setOnClickListener { onDescClick(this, it) }
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.br_m_insurance_CustomerStarInfoView)
        this.text = typedArray.getString(R.styleable.br_m_insurance_CustomerStarInfoView_android_text)
        typedArray.recycle()
        descView.text = text

    }

    /**
     * Falls back to an empty string so the string template never prints "null" in front of the
     * content.
     */
    private val mText get() = this.text ?: ""

    /**
     * 显示内容；内容显示不全时，长按提示全文
     */
    fun setContent(content: String?) {
        // Cleared first so a long-press toast left over from earlier content does not outlive a
        // change to empty or fully visible content.
        setOnLongClickListener(null)
        if (content.isNullOrEmpty()) {
            // With no content, the whole card is hidden if the label is empty as well.
            visibility = if (descView?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            descLayout?.visibility = View.VISIBLE
            contentView?.visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            descLayout?.visibility = View.GONE
            contentView?.visibility = View.VISIBLE
            // For example, label "Level" and content "High" give "Level: High", and that same
            // string is used as the toast text.
            val contentText = "$mText: $content"
            contentView?.text = contentText
            // Deferred with post so the ellipsis check runs after the new text has been laid out.
            contentView?.post { setupLongClick(contentText) }
        }
    }

    /**
     * Only stored here; no observer is attached. Its current value is read at click time.
     */
    fun setLiveData(liveData: LiveData<MeetCustomerEntity>) {
        this.liveData = liveData
    }

    /**
     * 打开客户档案
     */
    fun openCustomerRecord(){
        // Launches only from an Activity that is not finishing or destroyed. Nothing happens if no
        // value has been loaded yet.
        val context = this.context ?: return
        if (context is Activity
            && !context.isDestroyed
            && !context.isFinishing) {
            val value = liveData?.value ?: return
            CustomerRecordActivity.launch(context, value.customerId)
        }
    }

    companion object {

        /**
         * Click tracking runs on every click, even when ClickGuard or the visibility check stops
         * the record from opening.
         */
        @SensorsDataInstrumented
        private fun onDescClick(view: CustomerStarInfoView, v: View) {
            if (ClickGuard.allowClick() && view.descLayout?.visibility == View.VISIBLE){
                // 进入 客户档案详情
                view.openCustomerRecord()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        /**
         * 添加长按提示
         */
        private fun CustomerStarInfoView.setupLongClick(tip: String) {
            // The listener is added only when the text is cut off; setContent has already cleared
            // any earlier one.
            if (contentView.isEllipsized()) {
                setOnLongClickListener {
                    ToastUtil2.show(context, tip)
                    true
                }
            }
        }
    }

    fun setContentColor(@ColorRes colorRes: Int) {
        // The colour resource is resolved against this view's context.
        contentView?.setTextColor(ContextCompat.getColor(context, colorRes))
    }
}
