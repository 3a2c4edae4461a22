package com.ralnevex.insurance.function.customer.detail.activity

import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.CustomerBaseInfoEntity
import com.ralnevex.insurance.customer.CustomerDisplayUtils
import com.ralnevex.insurance.customer.CustomerListView
import com.ralnevex.insurance.customer.DateUtils2
import com.ralnevex.insurance.customer.ElementConfigManager
import com.ralnevex.insurance.function.customer.detail.constant.DocumentConfigElementType
import com.ralnevex.insurance.function.customer.detail.presenter.CustomerRecordPresenter
import com.ralnevex.insurance.function.customer.detail.widget.LoseFocusCheckEditText
import com.ralnevex.insurance.function.customer.detail.widget.SelectComponentView
import com.ralnevex.widget.dialog.SelectDialog
import kooterknife.bindView

class CustomerRecordActivity : BaseActivity<CustomerRecordPresenter>(), CustomerListView,
    View.OnClickListener {

    val scrollContainer by bindView<NestedScrollView>(R.id.nsv_container)

    fun showGenderDialog() {
        val optionList = listOf(
            resources.getString(com.ralnevex.common.R.string.br_male),
            resources.getString(com.ralnevex.common.R.string.br_female)
        )
        SelectDialog.Builder(this)
            .setItems(optionList)
            .setItemClickCallback { text, position ->
                sexSelectView?.contentText = text
                // Positions follow the order of optionList (male first, then female); reordering
                // that list requires changing this mapping too.
                val sex = when (position) {
                    0 -> "M"
                    1 -> "F"
                    else -> null
                }
                dataSource?.sex = sex
            }.build()?.show()
    }

    val addRelationText by bindView<TextView>(R.id.tv_add_relation)

    var identityType : Int ? = null


    fun focusView(v: View?){
        val view = v ?: return
        view.isFocusable = true
        // A view that is not focusable ignores requestFocus, so focusability is enabled first.
        view.isFocusableInTouchMode = true
        view.requestFocus()
    }

    /**
     * Copies a customer record into the form. Most fields are assigned even when null, but several
     * are set only when the source value is present.
     */
    fun fillRecord(customerInfo: CustomerBaseInfoEntity) {
            val nameRange = 2..16
            // A null name gives a null length, which is not in the range, so the field keeps its
            // current text. For example, a 2-character name is shown but a 17-character one is
            // not.
            if (customerInfo.displayName?.length in nameRange) {
                nameEdit?.contentText = customerInfo.displayName
            }
            customerSexSelect?.contentText = CustomerDisplayUtils.getSexText(customerInfo.sex)
            if (customerInfo.phone.isNullOrEmpty()) {
                customerNameSelect?.visibility = View.GONE
            } else {
                customerNameSelect?.visibility = View.VISIBLE
                customerNameSelect?.contentText = customerInfo.phone
            }
            helper.phone = customerInfo.phone


            identityType = customerInfo.identityType
            idTypeSelect?.contentText =
                ElementConfigManager.findOptionName(DocumentConfigElementType.IDENTITY, customerInfo.identityType)
            customerTelephoneEdit?.contentText = customerInfo.identityNo
            if (!customerInfo.birthdayStr.isNullOrEmpty()) {
                try {
                    // The value is epoch milliseconds as a string. A non-numeric value throws
                    // NumberFormatException, which is caught so the field keeps its text and the
                    // remaining fields still fill. Each date has its own try so one bad value
                    // skips only its own field.
                    customerInfo.birthdayStr?.toLong()?.let {
                        customerMeetLevelSelect?.contentText =
                            DateUtils2.formatMillis(it, DateUtils2.dateSlash.get())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            locationEditText?.setText(customerInfo.address)
            if (!customerInfo.height.isNullOrEmpty()) {
                heightSelect?.contentText = getString(
                    R.string.br_m_insurance_customer_record_more_info_height, customerInfo.height
                )
            }
            if (!customerInfo.weight.isNullOrEmpty()) {
                customerHeightSelect?.contentText = getString(
                    R.string.br_m_insurance_customer_record_more_info_weight, customerInfo.weight
                )
            }
            birthdayEdit?.contentText = customerInfo.carNo
            companyEdit?.contentText = customerInfo.company
            customerJobSelect?.contentText =
                ElementConfigManager.findOptionName(DocumentConfigElementType.LIFE_ENVIRONMENT, customerInfo.lifeEnvironment)
            meetTypeSelect?.contentText =
                ElementConfigManager.findOptionName(DocumentConfigElementType.MEET, customerInfo.meet)
            if (!customerInfo.marryDay.isNullOrEmpty()) {
                try {
                    customerInfo.marryDay?.toLong()?.let {
                        weddingSelect?.contentText =
                            DateUtils2.formatMillis(it, DateUtils2.dateSlash.get())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (!customerInfo.parentsBirthday.isNullOrEmpty()) {
                try {
                    customerInfo.parentsBirthday?.toLong()?.let {
                        parentBirthdaySelect?.contentText = DateUtils2.formatMillis(
                            it, DateUtils2.dateSlash.get()
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (!customerInfo.childBirthday.isNullOrEmpty()) {
                try {
                    customerInfo.childBirthday?.toLong()?.let {
                        childrenBirthdaySelect?.contentText = DateUtils2.formatMillis(
                            it, DateUtils2.dateSlash.get()
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            plateNumberEdit?.contentText = customerInfo.wxNo
            liveTypeEdit?.contentText = customerInfo.qqNo
            emailEdit?.contentText = customerInfo.email
            telephoneEdit?.contentText = customerInfo.homePhone
            policyEdit?.contentText = customerInfo.emergencyContact
            customerChildEdit?.contentText = customerInfo.emergencyPhone
            // An empty list leaves the helper's existing remark phones untouched instead of
            // clearing them.
            if (customerInfo.remarkPhoneItems.isNotEmpty()) {
                helper.setRemarkPhones(customerInfo.remarkPhoneItems)
            }


    }

    /**
     * Shows the configured options for elementType and passes the chosen label and its
     * selectionKey to onItemClick.
     */
    fun showElementTypeDialog(elementType: DocumentConfigElementType, onItemClick: (String, Int) -> Unit) {
        val optionList = ElementConfigManager.getOptions(elementType)
        // With no configured options no dialog is shown and onItemClick is never called.
        if (optionList.isNullOrEmpty()) {
            return
        }
        val options = ArrayList<String>()
        optionList.forEach { o ->
            val option = o.selectionValue ?: ""
            options.add(option)
        }
        if (options.isNotEmpty()) {
            SelectDialog.Builder(this)
                .setItems(options)
                .setItemClickCallback { text, position ->
                    onItemClick(text, optionList[position].selectionKey ?: 0)
                }
                .build()
                ?.show()
        }
    }
}
