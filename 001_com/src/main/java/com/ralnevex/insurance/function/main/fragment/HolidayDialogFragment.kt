/*
 * Shows a holiday card dialog from an optional HolidayPanelEntity, with a message, an image loaded
 * through loadBlur, and close, share and more actions. show stores the entity and callback, then
 * shows the fragment. onViewCreated wires the three handlers and fills the views. Each handler
 * first asks ClickGuard to allow the click. Only close dismisses, so share and more leave the
 * dialog open.
 */
package com.ralnevex.insurance.function.main.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.HolidayPanelEntity
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.argumentNullable
import com.ralnevex.insurance.customer.loadBlur
import com.ralnevex.insurance.customer.showMessageAt
import kotterknife.bindOptionalView

/*
  节假日分享的弹窗
 */
class HolidayDialogFragment : BaseDialogFragment<DialogViewModel>() {

    /**
     * Nullable, so every read below tolerates a missing entity: the message becomes null text and
     * the link actions do nothing.
     */
    private var mEntity by argumentNullable<HolidayPanelEntity>()
    private var dismissCallback: (() -> Unit)? = null
    private val mTvMsg: TextView? by bindOptionalView(R.id.tv_holiday_msg)
    private val mIvImage: ImageView? by bindOptionalView(R.id.iv_holiday_img)
    private val mIvClose: ImageView? by bindOptionalView(R.id.iv_holiday_close)
    private val mTvShare: TextView? by bindOptionalView(R.id.ll_holiday_share)
    private val mLlMore: LinearLayout? by bindOptionalView(R.id.ll_holiday_more)


    companion object {

        fun show(act: FragmentActivity, entity: HolidayPanelEntity, callback: (() -> Unit)?) {
            val fragment = HolidayDialogFragment()
            fragment.mEntity = entity
            fragment.dismissCallback = callback
            // The tag names this dialog in the activity's fragment manager.
            fragment.show(act.supportFragmentManager, "holiday_panel_dialog")
        }

    }

    override fun getLayoutId3(): Int = R.layout.br_m_insurance_dialog_holiday_card

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setWindowAnimations(com.ralnevex.common.R.style.br_bounce_dialog_style)
        // Forwards any dismissal to the caller's optional callback.
        onDismissCallback = {
            dismissCallback?.invoke()
        }
        mIvClose?.setOnClickListener(this::onCloseClick)
        mTvShare?.setOnClickListener(this::onShareClick)
        mLlMore?.setOnClickListener(this::onMoreClick)
        mTvMsg?.text = mEntity?.msg
        // Passes the image reference even when it is null, together with 0 and the no-data mipmap.
        mIvImage?.loadBlur(mEntity?.img, 0, R.mipmap.br_lib_widget_no_data)
    }

    private fun onCloseClick(view: View) {
        if (ClickGuard.allowClick()) {
            dismiss()
        }
    }

    private fun onShareClick(view: View) {
        if (ClickGuard.allowClick()) {
            // Needs both a share URL and an attached activity; if either is missing, the tap is
            // ignored.
            mEntity?.shareUrl?.let { url ->
                activity?.let { UrlRouter.openUrlIfLoggedIn(it, url) }
            }
        }
    }

    private fun onMoreClick(view: View) {
        if (ClickGuard.allowClick()) {
            // Uses the same guard as share: with no moreUrl or no activity, nothing happens.
            mEntity?.moreUrl?.let { url ->
                activity?.let {

                    UrlRouter.openUrlIfLoggedIn(it, url)
                    // Posts two named messages, each with a map marking this dialog as the source.
                    // They are sent whenever the URL and activity are present, whatever
                    // openUrlIfLoggedIn does.
                    showMessageAt(
                        "EnterReaderReport",
                        mapOf("entry_mode" to "AI保险弹窗")
                    )
                    showMessageAt(
                        "EnterPost",
                        mapOf("enter_source" to "AI保险弹窗")
                    )
                }
            }
        }

    }
}
