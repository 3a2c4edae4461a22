/*
 * Shows a bottom-anchored dialog with a wheel of configured dislike reasons and reports the
 * outcome through the callback given to show(). show() attaches the callback before the dialog
 * appears, and onViewCreated wires both buttons and fills the wheel. A confirmed choice passes the
 * option at the wheel's position, while cancelling or closing passes null. The callback is called
 * once per dismissal, because selectedIndex decides whether the dismiss hook still reports null.
 */
package com.ralnevex.insurance.v2.function.gsask2.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.common.helper.InsuranceConfigHelper
import com.ralnevex.insurance.customer.ArrayWheelAdapter
import com.ralnevex.insurance.customer.BasePresenterDialogFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.GsAskDislikeOptionInfoEntity
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.NoOpPresenter2
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.widget.datewheel.WheelView
import kotterknife.bindOptionalView

class GsAskMessageDislikeReasonDialogFragment : BasePresenterDialogFragment<NoOpPresenter2>() {

    /**
     * Stays null until Sure succeeds, so a null here means the dialog closed without a confirmed
     * choice.
     */
    private var selectedIndex: Int? = null
    private val mBtCancel by bindOptionalView<Button>(R.id.cancel)
    private val mBtSure by bindOptionalView<Button>(R.id.sure)
    private val mWheelView by bindOptionalView<WheelView>(R.id.wheelView)
    /**
     * Read once when the fragment is built and may be null; wheel positions index straight into
     * this list.
     */
    private val reasons = InsuranceConfigHelper.askDislikeOptionList

    private var saveClickListener: ((GsAskDislikeOptionInfoEntity?) -> Unit)? = null

    companion object {
        fun show(act: FragmentActivity, saveClick: (GsAskDislikeOptionInfoEntity?) -> Unit) {
            val fragment = GsAskMessageDislikeReasonDialogFragment()
            fragment.saveClickListener = saveClick
            fragment.show(act.supportFragmentManager, "birthday_dialog")
        }
    }

    override fun getLayoutId3() = R.layout.br_m_insurance_dialog_gs_ask_message_dislike_reason

    override fun getGravity() = Gravity.BOTTOM


    override fun onDetach() {
        super.onDetach()
        mWheelView?.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBtCancel?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                dismiss()
            }
        }
        mBtSure?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // When offline, a toast is shown and the dialog stays open, with nothing recorded
                // or reported.
                if (!NetworkUtils2.isNetworkConnected(context)) {
                    ToastUtils.networkError()
                } else {
                    // getOrNull turns a bad position into a null option, so position 3 with two
                    // reasons passes null.
                    val currentItem = mWheelView?.currentItem ?: 0
                    // Set before dismiss() so the dismiss hook sees a choice and does not report a
                    // second, null result.
                    selectedIndex = currentItem
                    saveClickListener?.invoke(reasons?.getOrNull(currentItem))
                    dismiss()
                }
            }
        }

        // Report no selection when the dialog closes without a confirmed choice
        onDismissCallback = {
            if (selectedIndex == null) {
                saveClickListener?.invoke(null)
            }
        }

        setupWheelView()
    }

    private fun setupWheelView() {
        mWheelView?.setVisibleItems(7)
        mWheelView?.currentItem = 0
        // If context or reasons is null, the early return leaves the wheel without an adapter.
        mWheelView?.setViewAdapter(
            ArrayWheelAdapter(context ?: return, reasons?.map { e -> e.content }?.toTypedArray() ?: return)
        )
    }
}
