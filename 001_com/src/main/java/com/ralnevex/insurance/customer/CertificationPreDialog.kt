/*
 * Shows a dialog that lets the user reach the certification flow only after agreeing to the user
 * service agreement. The agreement state is kept as a Boolean in the check image's tag. Taps on
 * the protocol row flip that tag through toggleCheck, and the certification button reads it
 * through isProtocolChecked before it starts AuthenticateActivity and dismisses. The protocol text
 * joins a plain prefix with a coloured, clickable agreement title that opens an intent from the
 * insurance client. The dialog is registered with the event bus from onCreate to onDestroy, so an
 * InsuranceEntranceHelper event closes it.
 */
package com.ralnevex.insurance.customer

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.certification.activity.AuthenticateActivity

import kotterknife.bindView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CertificationPreDialog : BaseDialogFragment<DialogViewModel>() {

    companion object {
        /**
         * Each call builds a new instance and shows it under the same tag, and nothing checks for
         * a dialog that is already showing.
         */
        fun show2(manager: FragmentManager) {
            CertificationPreDialog()
                .show(manager, "certification_pre_dialog")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered check stops the same subscriber from being registered a second time.
        if (!EventBusHolder.getInstance().isRegistered(this)) {
            EventBusHolder.getInstance().register(this)
        }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy means onCloseEvent cannot reach a dialog that is
        // being destroyed.
        if (EventBusHolder.getInstance().isRegistered(this)) {
            EventBusHolder.getInstance().unregister(this)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The content height is set to the sum of the x700 and x164 dimensions, and the cast
        // expects the parent to be a LinearLayout.
        mLlContent?.let {
            (it.layoutParams as LinearLayout.LayoutParams).let { layoutParams ->
                layoutParams.height =
                    context!!.resources.getDimension(R.dimen.x700).toInt() +
                        context!!.resources.getDimension(R.dimen.x164).toInt()
                it.layoutParams = layoutParams
            }
        }
        mBtCertification?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // If the agreement is unchecked, a toast asks the user to agree and no navigation
                // happens.
                if (isProtocolChecked()) {
                    // With no context, nothing runs, so the dialog stays open and no tracking code
                    // is sent.
                    context?.let { ctx ->
                        AuthenticateActivity.start(ctx, false)
                        EventTracker.trackCode(100129)
                        this.dismiss()
                    }
                } else {
                    ToastUtil2.show(context, "请同意《AI保险用户服务协议》")
                }
            }
        }
        mRlClose?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                this.dismiss()
            }
        }
        // The click listener sits on the whole protocol row, so a tap anywhere in it toggles the
        // checkbox.
        mLlProtocol?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                toggleCheck()
            }
        }
        mProtocolDesc?.let { textView ->
            //设置textView点击事件
            val spannableStringBuilder0 = SpannableStringBuilder("同意")

            // Only the agreement title gets the click, colour and background spans, while the
            // prefix stays plain text.
            val spannableStringBuilder =
                SpannableString("《AI保险用户服务协议》")
            spannableStringBuilder.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        if (!ClickGuard.allowClick()) {
                            return
                        }

                        // The tap does nothing if the fragment has no context or getIntent returns
                        // null.
                        val act = context ?: return
                        val intentAuthenticate =
                            InsuranceApplication.insuranceClient
                                .getIntent(act)
                                ?: return
                        ContextCompatHelper.startActivityIfReady(
                            act,
                            intentAuthenticate
                        )
                        // Speech is stopped only after the agreement screen has been asked to
                        // start.
                        TtsManager.stop()
                    }

                    // This turns off the underline that ClickableSpan draws by default.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                },
                0,
                spannableStringBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#51B3F9")),
                0,
                spannableStringBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.setSpan(BackgroundColorSpan(Color.TRANSPARENT),
                0,
                spannableStringBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder0.append(spannableStringBuilder)
            textView.highlightColor = Color.TRANSPARENT //设置点击后的颜色为透明
            // ClickableSpan only gets taps when a LinkMovementMethod is set, so without this line
            // the title could not be clicked.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.paint?.isUnderlineText = false
            textView.text = spannableStringBuilder0
        }
    }

    fun toggleCheck() {
        // A missing or unreadable tag counts as unchecked
        val isChecked = try {
            // A non-Boolean tag throws ClassCastException, which the catch turns into unchecked.
            mProtocolCheckImg?.let { it.tag as? Boolean } ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        // The image swaps to show the new state, so a checked state before the tap shows the
        // normal image.
        if (isChecked) {
            mProtocolCheckImg?.setImageResource(R.mipmap.br_m_insurance_gs_certification_pre_checkbox_normal)
        } else {
            mProtocolCheckImg?.setImageResource(R.mipmap.br_m_insurance_gs_certification_pre_checkbox_checked)
        }
        // Afterwards the tag always holds a Boolean; for example, a null tag reads as false, shows
        // the checked image and stores true.
        mProtocolCheckImg?.tag = !isChecked
    }


    /**
     * Delivery on the main thread lets the dialog be dismissed from the UI thread, and
     * dismissAllowingStateLoss avoids an exception if the state has already been saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseEvent(event: InsuranceEntranceHelper) {
        dismissAllowingStateLoss()
    }

    override fun getLayoutId3(): Int {
        return R.layout.br_m_insurance_dialog_certificationpre
    }

    override fun isCustomKeyHandling(): Boolean {
        return true
    }

    val mLlContent: LinearLayout? by bindView(R.id.ll_content)

    val mRlClose: RelativeLayout? by bindView(R.id.rl_close)

    val mBtCertification: TextView? by bindView(R.id.bt_certification)

    val mProtocolDesc: TextView? by bindView(R.id.tv_protocol_desc)

    val mLlProtocol: LinearLayout? by bindView(R.id.ll_protocol)

    /**
     * This image's tag is the only place where the agreement state is stored.
     */
    val mProtocolCheckImg: ImageView? by bindView(R.id.iv_check_protocol)

    /**
     * A missing tag reads as unchecked here, as in toggleCheck, so the certification button
     * stays blocked until a tap has stored true in the tag.
     */
    fun isProtocolChecked(): Boolean {
        try {
            // A null or non-Boolean tag makes this cast throw, and the catch below logs it; a
            // missing image skips the block, and both cases fall through to false.
            mProtocolCheckImg?.let { return it.tag as Boolean }
        }catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
