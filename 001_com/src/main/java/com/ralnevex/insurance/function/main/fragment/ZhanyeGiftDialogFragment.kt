/*
 * Shows an awarded gift in a dialog. show() creates the dialog, gives it the gift and an optional
 * callback, and shows it under a fixed tag. Once the view exists, the close icon dismisses it, the
 * base dialog's dismiss hook calls onDismiss, and a GiftTaskFragment for the gift fills the
 * container.
 */
package com.ralnevex.insurance.function.main.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.GiftTaskFragment
import com.ralnevex.insurance.customer.UserAwardDataResultEntity
import com.ralnevex.insurance.customer.argumentOrNothing
import kotterknife.bindView

/**
 * 展业送礼弹窗: shows the gift page (GiftTaskFragment) of the awarded gift; [onDismiss] runs when
 * it closes.
 */
class ZhanyeGiftDialogFragment : BaseDialogFragment<DialogViewModel>() {

    companion object {
        fun show(act: FragmentActivity, gift: UserAwardDataResultEntity, onDismiss: (() -> Unit)? = null) {
            val dialog = ZhanyeGiftDialogFragment()
            // Set before show() so the gift is in place when onViewCreated builds the page.
            dialog.mGift = gift
            // A plain field: a dialog recreated by the fragment manager is a new instance with
            // this null, so no callback runs for it.
            dialog.onDismiss = onDismiss
            dialog.show(act.supportFragmentManager, "zhanye_gift_dialog")
        }
    }

    private val mIvClose by bindView<ImageView>(R.id.iv_close)

    private var mGift by argumentOrNothing<UserAwardDataResultEntity>()
    private var onDismiss: (() -> Unit)? = null

    override fun getLayoutId3(): Int = R.layout.br_m_insurance_dialog_zhanye_gift

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Forwards the base dialog's dismiss hook to the caller's callback; a null onDismiss makes
        // it do nothing.
        onDismissCallback = {
            onDismiss?.invoke()
        }
        mIvClose?.setOnClickListener {
            dismiss()
        }
        // Restored with the dialog, the page is already there.
        if (savedInstanceState == null) {
            // replace rather than add keeps a single gift page in the container.
            childFragmentManager.beginTransaction()
                .replace(R.id.fl_container, GiftTaskFragment.newInstance(1, 1, mGift))
                .commit()
        }
    }
}
