/*
 * Shows a dialog that steps through a list of activation exception records one at a time. Each tap
 * on close or press of back shows the next record, and the dialog dismisses after the last one.
 * The companion show sets the list and the dismiss callback before showing. onViewCreated then
 * wires up the listeners and displays the first record. Tapping the phone text tracks an event and
 * opens the dialer with the phone number of the record currently shown.
 */
package com.ralnevex.insurance.function.main.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.R.style
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ActivationException
import com.ralnevex.insurance.customer.BasePresenterDialogFragment
import com.evtelin.EventTracker as DataUploadManager
import com.customer.EmptyPresenter
import com.ralnevex.insurance.customer.argumentOrNothing
import kotterknife.bindOptionalView

/**
 * description:激活异常一天一笔的列表弹窗
 */
class ActivationExceptionDialogFragment : BasePresenterDialogFragment<EmptyPresenter>() {

    companion object {
        /**
         * 显示激活异常弹窗
         *
         * [act] 宿主 Activity
         * [data] 一天一笔的数据集合
         * [callback] 弹窗关闭的回调
         */
        fun show(
            act: FragmentActivity,
            data: ArrayList<ActivationException>,
            callback: (() -> Unit)? = null
        ) {
            // Both values are assigned before show, so the first showNextData in onViewCreated
            // already sees the list.
            ActivationExceptionDialogFragment().apply {
                this.mDataList = data
                this.callback = callback
            }.show(act.supportFragmentManager, "activation_exception_dialog")
        }
    }

    //弹窗关闭回调
    private var callback: (() -> Unit)? = null
    //记录当前弹窗显示数据列表项 index
    private var currentIndex = 0
    //弹窗传参的激活异常列表数据
    private var mDataList by argumentOrNothing<ArrayList<ActivationException>>()
    /**
     * Updated on every step so the click listener dials the number of the displayed record, not
     * the first one.
     */
    private var phoneNumber: String? = null


    override fun getLayoutId3(): Int = R.layout.br_m_insurance_dialog_activation_exception

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The caller's callback is forwarded on dismissal, and a null callback does nothing.
        onDismissCallback = {
            callback?.apply { invoke() }
        }
        dialog?.window?.setWindowAnimations(style.br_bounce_dialog_style)
        // Only ACTION_UP advances, so one press moves exactly one record. Returning true consumes
        // back so it does not close the dialog directly.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                showNextData()
                true
            } else {
                false
            }
        }
        mIvClose?.apply { setOnClickListener { showNextData() } }
        mTvPhone?.apply {
            this.setOnClickListener {
                // 拨打电话
                DataUploadManager.trackCode(100248)

                // With a null phone the tap only records the tracking code. ACTION_DIAL fills in
                // the number without placing the call.
                phoneNumber?.let { phone ->
                    startActivity(Intent().apply {
                        action = Intent.ACTION_DIAL
                        data = Uri.parse("tel:$phone")
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                }
            }
        }
        // Shows the record at index 0 and moves currentIndex to 1.
        showNextData()
    }


    /**
     * 显示激活异常一天一笔弹窗具体内容
     * 如果已显示完最后一天，则关闭弹窗
     */
    fun showNextData() {
        // A null or empty list closes the dialog straight away.
        if (mDataList.isNullOrEmpty()) {
            dismiss()
        } else mDataList.apply {
            // With two records: the initial call shows index 0, the first close shows index 1, and
            // the second close finds 2 not below 2 and dismisses.
            if (currentIndex < size) {
                mTvTitle?.text = get(currentIndex).title
                mTvContent?.text = get(currentIndex).content
                phoneNumber = get(currentIndex).phone
                mTvPhone?.text = phoneNumber
                mTvDate?.text = get(currentIndex).date
                currentIndex += 1
            } else {
                dismiss()
            }
        }
    }

    override fun isCustomKeyHandling() = true


    /**
     * Bound optionally, so a view id missing from the layout yields null and every ?. access on it
     * is skipped.
     */
    private val mTvTitle: TextView? by bindOptionalView(R.id.tv_title)
    private val mTvContent: TextView? by bindOptionalView(R.id.tv_content)
    private val mTvPhone: TextView? by bindOptionalView(R.id.tv_phone)
    private val mTvDate: TextView? by bindOptionalView(R.id.tv_date)
    private val mIvClose: ImageView? by bindOptionalView(R.id.iv_close)
}
