/*
 * Shows a dialog that lists phone items. Tapping one either hands the number to PhoneSelector,
 * when a select ID was passed, or records an optional tracking event and places a call through
 * InsurancePhoneHelper. Either way, the dialog then closes. Both companion factories fill the
 * argument-backed properties before show, and onViewCreated reads them when it builds the adapter.
 * showWithDetails sets up the calling path, while show sets only phones and the select ID, so
 * every other property keeps its default.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import kotterknife.bindView

class SelectPhoneDialog : BasePresenterDialogFragment<NoOpPresenter2>() {
    val mRvPhones: RecyclerView by bindView(R.id.rv_phones)
    val mCancel: TextView by bindView(R.id.cancel)
    /**
     * Has no default and is handed straight to the adapter in onViewCreated, so it must be set
     * before the dialog is shown; both factories set it.
     */
    var mPhones: List<PhoneItem> by argumentOrNothing()

    //用于记录拨打，哪一端的统计. 传 -1 则不进行统计
    var mStatisticFuc: Int by argumentWithDefault(0)

    //用于记录拨打，哪一端的来源统计
    var mStatisticSource: Int by argumentWithDefault(0)

    var mCustomerId: Long? by argumentNullable()

    //拨打电话类型
    var mType: Int by argumentWithDefault(1)

    //拨打电话的行动ID
    var mActId: Int? by argumentNullable()

    //拨打电话的数据ID
    var mDataId: Int? by argumentNullable()

    //是否选择模式
    var mSelectId: Int? by argumentNullable()

    var mTourCardId: Long? by argumentNullable()

    /**
     * Forwarded to callPhone as recordEnabled and defaults to true.
     */
    var mPhoneRecordFill: Boolean by argumentWithDefault(true)

    override fun getLayoutId3(): Int = R.layout.br_m_insurance_dialog_select_phone

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRvPhones.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mRvPhones.adapter = object : BaseListAdapter2<PhoneItem, BaseViewHolder2>(
            R.layout.br_m_insurance_item_agent_call_phone,
            mPhones
        ) {
            // Type 0 labels the row as a phone number; any other type uses the remark label.
            override fun convert(helper: BaseViewHolder2, entity: PhoneItem) {
                if (entity.type == 0) helper.setText(
                    R.id.tv_call_type,
                    getString(R.string.br_m_insurance_phone_number)
                )
                else helper.setText(
                    R.id.tv_call_type,
                    getString(R.string.br_m_insurance_customer_phone_remark)
                )
                // A null phone2 is formatted as an empty string.
                helper.setText(R.id.tv_phone, InsurancePhoneHelper.formatPhone(entity.phone2.orEmpty()))
                helper.itemView.setOnClickListener {
                    // Taps that ClickGuard rejects do nothing, and the dialog stays open.
                    if (ClickGuard.allowClick()) {
                        // Selection mode wins: a non-null mSelectId skips both tracking and the
                        // call.
                        if (mSelectId != null) {
                            // With no context attached, the tap returns early, so dismiss is not
                            // reached.
                            PhoneSelector.onPhoneSelected(
                                this@SelectPhoneDialog.context ?: return@setOnClickListener,
                                mSelectId ?: return@setOnClickListener,
                                entity.phone2
                            )
                        } else {
                            // A value of -1 or lower turns tracking off, while the default 0 still
                            // tracks.
                            if (mStatisticFuc > -1) {
                                EventTracker.trackEventMap(
                                    mStatisticFuc,
                                    mapOf("type" to 0, "source" to mStatisticSource)
                                )
                            }
                            // Dials with the row view's context, and a null phone2 becomes an
                            // empty string.
                            InsurancePhoneHelper.callPhone(
                                helper.itemView.context,
                                entity.phone2.orEmpty(),
                                mCustomerId,
                                mType,
                                mActId,
                                mDataId,
                                tourCardId = mTourCardId,
                                recordEnabled = mPhoneRecordFill
                            )
                        }
                        // Runs after either branch, so every accepted tap closes the dialog.
                        dismiss()
                    }
                }
            }
        }
        mCancel.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        /**
         * Call-mode factory: mSelectId stays null, so taps always dial; for example, passing
         * statisticFuc -1 dials without tracking.
         */
        fun showWithDetails(
            activity: FragmentActivity,
            phones: List<PhoneItem>,
            statisticFuc: Int,
            statisticSource: Int,
            customerId: Long?,
            type: Int = 1,
            actId: Int? = null,
            dataId: Int? = null,
            tourCardId: Long? = null,
            phoneRecordFill: Boolean = true
        ) {
            val dialog = SelectPhoneDialog()
            dialog.mPhones = phones
            dialog.mStatisticFuc = statisticFuc
            dialog.mStatisticSource = statisticSource
            dialog.mCustomerId = customerId
            dialog.mType = type
            dialog.mActId = actId
            dialog.mDataId = dataId
            dialog.mTourCardId=tourCardId
            dialog.mPhoneRecordFill = phoneRecordFill
            dialog.show(activity.supportFragmentManager, "add_meet_success_dialog")
        }

        /**
         * Selection-mode factory: the tracking and call arguments keep their defaults because taps
         * never reach the call path.
         */
        fun show(
            activity: FragmentActivity,
            phones: List<PhoneItem>,
            selectId: Int
        ) {
            val dialog = SelectPhoneDialog()
            dialog.mPhones = phones
            dialog.mSelectId = selectId
            dialog.show(activity.supportFragmentManager, "add_meet_success_dialog")
        }
    }
}
