package com.shared

import android.view.View
import android.widget.ImageView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseQuickAdapter
import com.ralnevex.insurance.customer.BaseViewHolder3
import com.ralnevex.insurance.customer.PhoneInfo
import com.ralnevex.insurance.customer.ValidatorUtils
import com.ralnevex.insurance.function.customer.detail.widget.LoseFocusCheckEditText

/**
 * The customer record's remark phone numbers: each row edits one number; a type 0 row is removed
 * with removeClick(position), the type 1 row adds a row with addClick().
 */
class RemarkPhoneAdapter(
    val removeClick: (Int) -> Unit,
    val addClick: () -> Unit
) : BaseQuickAdapter<PhoneInfo, BaseViewHolder3>(R.layout.br_m_insurance_item_customer_remark_phone) {

    /** The customer's own phone: a remark number equal to it is not valid. */
    var phone: String? = null

    var editable: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder3?, item: PhoneInfo?, position: Int) {
        helper?.getView<LoseFocusCheckEditText>(R.id.rl_phone)?.apply {
            setCheck(editable)
            setShowDel(editable)
            setContentEnabled(editable)
            // The typed text goes back into the item, so the list always holds what is shown.
            setValidator {
                item?.phone = it
                it.isEmpty() || (ValidatorUtils.isPhone(it) && it != phone)
            }
            setContentText(item?.phone)
            showErrorIfInvalid()
        }
        helper?.getView<ImageView>(R.id.iv_phone_action)?.apply {
            visibility = if (editable) View.VISIBLE else View.GONE
            setImageResource(if (item?.type == 1) R.mipmap.br_m_insurance_tool_add else R.mipmap.br_m_insurance_tool_delete)
            setOnClickListener {
                if (item?.type == 1) addClick() else removeClick(position)
            }
        }
    }
}
