package com.ralnevex.insurance.function.customer.detail.activity

import android.view.View
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.CategoryInfoEntity
import com.ralnevex.insurance.customer.CustomerBaseInfoEntity
import com.ralnevex.insurance.customer.CustomerListView
import com.ralnevex.insurance.customer.ElementConfigManager
import com.ralnevex.insurance.function.customer.detail.constant.DocumentConfigElementType
import com.ralnevex.insurance.function.customer.detail.presenter.CustomerRecordPresenter
import com.ralnevex.insurance.function.customer.detail.widget.LoseFocusCheckEditText
import com.ralnevex.insurance.function.customer.detail.widget.SelectComponentView

class CustomerRecordActivity : BaseActivity<CustomerRecordPresenter>(), View.OnClickListener,
    CustomerListView {

    var customerInfo: CustomerBaseInfoEntity? = null

    // Lazily creates the customer info being edited.
    fun getCustomerInfoEditor(): CustomerBaseInfoEntity {
        if (customerInfo == null) {
            customerInfo = CustomerBaseInfoEntity()
        }
        // The property is a public var, so Kotlin can't smart-cast it; the check above makes it
        // non-null on this path.
        return customerInfo!!
    }

    /**
     * Fills the form widgets from a record, skipping any widget that is still null.
     */
    fun bindRecord(record: CategoryInfoEntity) {
        // The source list is joined into one display text, while the other selects map a single
        // code to its option name.
        customerTypeSelect?.contentText = ElementConfigManager.joinOptionNames(DocumentConfigElementType.SOURCE, record.sourceList)
        // The explicit null check leaves the field empty, because toString() on null yields the
        // text "null".
        ageSelect?.contentText = if (null != record.age) record.age.toString() else null
        incomeEditText?.contentText = if (null != record.salary) record.salary.toString() else null
        customerSexChoice?.contentText = ElementConfigManager.findOptionName(DocumentConfigElementType.MARRY, record.marry)
        customerCompanySelect?.contentText = ElementConfigManager.findOptionName(DocumentConfigElementType.KNOW_YEAR, record.knowYear)
        meetLevelSelect?.contentText = ElementConfigManager.findOptionName(DocumentConfigElementType.KNOW_LEVEL, record.knowLevel)
        meetDifSelect?.contentText = ElementConfigManager.findOptionName(DocumentConfigElementType.MEETING_LEVEL, record.meetingLevel)
        jobSelect?.contentText = ElementConfigManager.findOptionName(DocumentConfigElementType.CAREER, record.career)
        customerMeetSelect?.contentText = ElementConfigManager.findOptionName(DocumentConfigElementType.INSTRUCTION_LEVEL, record.instructionLevel)
    }

}
