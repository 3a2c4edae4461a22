/*
 * Dialog that lists the titled activities of a referral bubble entity and hands the tapped one
 * back to the caller. It is meant to be created through show, which ignores lists of one entry or
 * fewer, stores the entity and the click callback, and displays the dialog under the tag
 * shareActivityDialog. When the view is created it filters the entries, adds one inflated row per
 * usable entry to the container, and dismisses itself if nothing usable remains.
 */
package com.ralnevex.insurance.function.makemoney.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentManager
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ActivityInfo as CustomerReferralActivityEntity
import com.ralnevex.insurance.customer.CustomerReferralRecommendBubbleEntity
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.argumentOrNothing
import com.common.layoutInflater
import kotterknife.bindView

class ShareActivityDialogFragment : BaseDialogFragment<DialogViewModel>() {
    private val mActivityContainer: LinearLayoutCompat by bindView(R.id.activity_container)

    private val mClose: TextView by bindView(R.id.close)

    /**
     * Backed by argumentOrNothing; show assigns it before the dialog is shown, so onViewCreated
     * can read it.
     */
    private var mEntity: CustomerReferralRecommendBubbleEntity by argumentOrNothing()

    /**
     * Held only in memory; if it is null, tapping a row still dismisses the dialog but reports
     * nothing.
     */
    private var clickListener: ((CustomerReferralActivityEntity) -> Unit)? = null

    override fun getLayoutId3(): Int = R.layout.br_m_insurance_fragment_customer_referral_share_activity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mClose.setOnClickListener {
            dismiss()
        }
        val context = view.context
        val activityInfoList = mEntity.activityInfoList
            ?: run {
                dismiss()
                return
            }
        // Only entries with both a title and a url can be offered
        val validActivityInfoList = activityInfoList
            .filter {
                it.title.isNullOrEmpty().not()
                    && it.url.isNullOrEmpty().not()
            }
        // If filtering removes every entry, for example two entries that both lack a url, a
        // data-error toast is shown and the dialog closes.
        if (validActivityInfoList.isEmpty()) {
            ToastUtil2.show(this, R.string.br_m_insurance_data_error)
            dismiss()
            return
        }
        // Each row is inflated with no parent and then added to the container, one row per valid
        // entry, in list order.
        validActivityInfoList
            .forEach { activityInfo ->
                val activity = context.layoutInflater.inflate(
                    R.layout.br_m_insurance_view_customer_referral_share_activity_dialog_fragment_item,
                    null
                )
                val textView = activity.findViewById<TextView>(R.id.text)
                textView.text = activityInfo.title
                textView.setOnClickListener {
                    // The callback runs before dismiss, so the caller receives the entry as the
                    // dialog closes.
                    clickListener?.invoke(activityInfo)
                    dismiss()
                }
                mActivityContainer.addView(activity)
            }
    }

    fun setClickListener(click: (CustomerReferralActivityEntity) -> Unit) {
        clickListener = click
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            entity: CustomerReferralRecommendBubbleEntity,
            onClickListener: (CustomerReferralActivityEntity) -> Unit
        ) {
            // Repeats the caller's length check: a null, empty or single-entry list shows no
            // dialog at all.
            if ((entity.activityInfoList?.size ?: 0) <= 1) {
                return
            }
            val fragment = ShareActivityDialogFragment()
            fragment.mEntity = entity
            fragment.setClickListener(onClickListener)
            fragment.show(fragmentManager, "shareActivityDialog")
        }
    }
}
