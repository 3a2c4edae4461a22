/*
 * Shows each family relation record as a numbered card of text fields and pickers, switching every
 * card between read-only and edit mode through `editable`. Text fields write typed values straight
 * back into the bound item from their validators, so the adapter's data list holds the edits.
 * Relation and birthday pickers don't change the item themselves: they pass the row position, and
 * for the birthday the shown date text, to the caller's callbacks. Deletion likewise goes to
 * `delClick`, and the caller must update the data and refresh.
 */
package com.ralnevex.insurance.function.customer.detail.adapter

import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseItemAdapter
import com.ralnevex.insurance.customer.BaseViewHolder3
import com.ralnevex.insurance.customer.ClickGuard
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.ElementConfigManager
import com.ralnevex.insurance.customer.RelationInfoEntity
import com.ralnevex.insurance.customer.ValidatorUtils
import com.ralnevex.insurance.function.customer.detail.constant.DocumentConfigElementType
import com.ralnevex.insurance.function.customer.detail.widget.LoseFocusCheckEditText
import com.ralnevex.insurance.function.customer.detail.widget.SelectComponentView

/**
 * Every callback gets the adapter position of the row that was tapped.
 */
class RelationAdapter(
        val delClick: (RelationInfoEntity?, Int) -> Unit,
        val relationClick: (Int) -> Unit,
        val birthdayClick: (String?, Int) -> Unit,
) :
        BaseItemAdapter<RelationInfoEntity, BaseViewHolder3>(R.layout.br_m_insurance_item_customer_relation) {

    var editable: Boolean = false
        set(value) {
            field = value
            // Rebinds every row, so cards already on screen pick up the new check, delete and
            // arrow states; without it they would keep the old mode.
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder3?, item: RelationInfoEntity?, position: Int) {
        // Titles count from one, so the row at position 0 is shown as item 1.
        helper?.setText(
                R.id.tv_title, mContext.getString(R.string.br_m_insurance_customer_record_family_info_item, position + 1)
        )

        // The top line and delete icon show only while editing with more than one record; with a
        // single record both stay hidden, so it can't be removed.
        helper?.getView<View>(R.id.v_top_line)?.isVisible = editable && data.size > 1
        helper?.getView<LoseFocusCheckEditText>(R.id.rl_name)?.apply {
            this.setCheck(editable)
            setShowDel(editable)
            setContentEnabled(editable)
            setValidator {
                // The text is stored in the item before it is checked, so invalid text is kept
                // too; empty passes, otherwise 2 to 16 characters, so "A" fails and "Al" passes.
                item?.name = it
                it.isNullOrEmpty() || it.length in 2..16
            }
            this.setContentText(item?.name)
            showErrorIfInvalid()
        }

        helper?.getView<LoseFocusCheckEditText>(R.id.rl_phone)?.apply {
            this.setCheck(editable)
            setShowDel(editable)
            setContentEnabled(editable)
            setValidator {
                item?.phone = it
                it.isNullOrEmpty() || ValidatorUtils.isPhone(it)
            }
            this.setContentText(item?.phone)
            showErrorIfInvalid()
        }

        helper?.getView<LoseFocusCheckEditText>(R.id.rl_address)?.apply {
            this.setCheck(editable)
            setShowDel(editable)
            setContentEnabled(editable)
            setValidator {
                // Address and company accept any text; the validator only copies it into the item.
                item?.address = it
                true
            }
            this.setContentText(item?.address)
        }

        helper?.getView<LoseFocusCheckEditText>(R.id.rl_company)?.apply {
            this.setCheck(editable)
            setShowDel(editable)
            setContentEnabled(editable)
            setValidator {
                item?.workCompay = it
                true
            }
            this.setContentText(item?.workCompay)
        }

        helper?.getView<SelectComponentView>(R.id.rl_relation)?.apply {
            this.setArrowVisible(editable)
            // The stored relation code is shown as the option name found for the RELATION element
            // type.
            setContentText(ElementConfigManager.findOptionName(DocumentConfigElementType.RELATION, item?.relation))

            setOnClickListener {
                // Taps count only in edit mode and when `ClickGuard` allows them; focus moves to
                // the tapped view before the callback runs.
                if (editable && ClickGuard.allowClick()) {
                    requestItemFocus(it)
                    relationClick(position)
                }
            }
        }

        helper?.getView<SelectComponentView>(R.id.rl_birthday)?.apply {
            this.setArrowVisible(editable)
            // The last row has no bottom line; with three rows, position 2 shows none.
            this.setBottomLineVisible(position != data.size - 1)
            // The birthday is held as epoch millis in a string; a non-numeric value throws, is
            // caught, and leaves contentText empty.
            setContentText("")
            if (!item?.birthday.isNullOrEmpty()) {
                try {
                    item?.birthday?.toLong()?.also {
                        setContentText(DateUtils2.formatMillis(it, DateUtils2.dateSlash.get()))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            setOnClickListener {
                if (editable && ClickGuard.allowClick()) {
                    requestItemFocus(it)
                    // Sends the displayed date text, not the stored millis, so an empty or
                    // unparsable birthday arrives as an empty string.
                    birthdayClick(getContent(), position)
                }
            }
        }

        helper?.getView<ImageView>(R.id.iv_del)?.apply {
            isVisible = editable && data.size > 1

            setOnClickListener {
                // No `editable` check here: the icon is visible only while editing with more than
                // one record.
                if (ClickGuard.allowClick()) {
                    requestItemFocus(it)
                    delClick(item, position)
                }

            }
        }
    }

    fun onItemBound(viewHolder: BaseViewHolder3?, item: RelationInfoEntity?) {

    }

    /**
     * Making the view focusable in touch mode lets `requestFocus` succeed on a non-text view,
     * which takes focus away from any text field being edited.
     */
    private fun requestItemFocus(it: View?) {
        it?.isFocusable = true
        it?.isFocusableInTouchMode = true
        it?.requestFocus()
    }
}
