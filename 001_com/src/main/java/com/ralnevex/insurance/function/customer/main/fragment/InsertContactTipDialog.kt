/*
 * Shows a tip dialog with a background image from TotalCustomerHelper.cursor, a close button and a
 * check toggle. Creating the view saves the current formatted date. Any dismissal opens
 * InsertContactActivity if the dialog is still attached. When the toggle ended checked, dismissal
 * also saves the value from getTodayStartMillis. The checked field links the toggle listener to
 * onDismiss.
 */
package com.ralnevex.insurance.function.customer.main.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.loadImage
import com.ralnevex.insurance.customer.putLong as saveSpLong
import com.ralnevex.insurance.customer.putString as saveSpString
import com.ralnevex.insurance.function.customer.main.activity.InsertContactActivity
import com.ralnevex.insurance.function.customer.main.helper.TotalCustomerHelper
import kotterknife.bindOptionalView

internal class InsertContactTipDialog : BaseDialogFragment<DialogViewModel>() {

	private var checked = false

	override fun getLayoutId3(): Int = R.layout.br_m_insurance_dialog_insert_contact_tip


	companion object {
		/**
		 * Each call creates a new instance and shows it under a fixed tag on the activity's
		 * support fragment manager.
		 */
		fun show(act: FragmentActivity) {
			val f: BaseDialogFragment<DialogViewModel> = InsertContactTipDialog()
			val fm = act.supportFragmentManager
			f.show(fm, "InsertContactDialogFragment")
		}
	}

	private val mIvBg: ImageView? by bindOptionalView(R.id.iv_image)

	private val mIvCheck: ImageView? by bindOptionalView(R.id.iv_check)

	private val mRlCheck: View? by bindOptionalView(R.id.rl_check)

	private val mRlClose: RelativeLayout? by bindOptionalView(R.id.rl_close)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		mIvBg?.let {
			it.loadImage(TotalCustomerHelper.cursor)
		}

		// 记录ui显示的时间
		DateFormatUtils.formatNow(DateFormatUtils.date.get()).apply {
			// The formatted date is the receiver, so it is the saved value; the string literal is
			// the key.
			saveSpString("sp_ai_insurance_insert_local_contact_dialog_tip_date")
		}


		mRlClose?.let {
			it.setOnClickListener { v ->
				if(ClickGuard.allowClick()) {
					dismiss()
				}

			}
		}
		mRlCheck?.let {
			it.setOnClickListener { v ->
				if(ClickGuard.allowClick()) {
					// The icon for the state being switched to is set before the flag flips: from
					// unchecked, a tap shows the checked icon and sets checked to true.
					if (checked) {
						mIvCheck?.setBackgroundResource(R.mipmap.br_m_insurance_ic_insert_local_contact_dialog_tip_check_normal)
					} else {
						mIvCheck?.setBackgroundResource(R.mipmap.br_m_insurance_ic_insert_local_contact_dialog_tip_check_checked)
					}
					checked = !checked
				}
			}
		}
	}

	override fun onDismiss(dialog: DialogInterface) {
		// Runs for every dismissal, not just the close button; it is skipped once the fragment has
		// no activity.
		activity?.let {
			InsertContactActivity.launch(it)
		}

		// The second key is written only when the toggle ended checked; otherwise it is left as it
		// was.
		if (checked){
			// 使用SP将对应的ui关闭的时间存一下
			DateFormatUtils.getTodayStartMillis().apply {
				saveSpLong("sp_ai_insurance_insert_local_contact_dialog_tip_time")
			}

		}

		super.onDismiss(dialog)
	}

}
