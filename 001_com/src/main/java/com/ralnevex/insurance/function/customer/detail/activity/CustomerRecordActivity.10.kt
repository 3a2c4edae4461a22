package com.ralnevex.insurance.function.customer.detail.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.widget.keyboard.KeyboardLayout
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.adapter.RelationAdapter
import com.ralnevex.insurance.function.customer.detail.presenter.CustomerRecordPresenter
import com.ralnevex.insurance.function.customer.detail.widget.LoseFocusCheckEditText
import com.ralnevex.insurance.function.customer.detail.widget.SelectComponentView
import com.support.CustomerHelper
import com.ralnevex.insurance.customer.CustomerListView
import com.ralnevex.insurance.customer.CustomerPolicyAdapter
import com.support.KeyboardListener
import com.support.ToastUtil
import com.support.isAppActive
import kooterknife.bindView
import kotlin.properties.Delegates

/**
 * Screen for recording a customer's details. It also serves as the list view for its presenter and
 * as the click listener for its views.
 */
class CustomerRecordActivity : BaseActivity<CustomerRecordPresenter>(), CustomerListView, View.OnClickListener {

    private val rootLayout: KeyboardLayout by bindView(R.id.kl_root)
    private val scrollView: NestedScrollView by bindView(R.id.nsv_container)
    private val customerNameEdit: LoseFocusCheckEditText by bindView(R.id.rl_customer_name)
    private val customerSexSelect: SelectComponentView by bindView(R.id.rl_customer_sex)
    private val customerIdTypeSelect: SelectComponentView by bindView(R.id.rl_customer_ID_type)
    private val customerLocationEdit: EditText by bindView(R.id.et_customer_location)
    private val infoMoreContainer: LinearLayout by bindView(R.id.ll_info_more_container)
    private val customerHeightSelect: SelectComponentView by bindView(R.id.rl_customer_height)
    private val customerPlateNumberEdit: LoseFocusCheckEditText by bindView(R.id.rl_customer_plate_number)
    private val customerCompanyEdit: LoseFocusCheckEditText by bindView(R.id.rl_customer_company)
    private val customerMeetTypeSelect: SelectComponentView by bindView(R.id.rl_customer_meet_type)
    private val customerWeddingSelect: SelectComponentView by bindView(R.id.rl_customer_wedding)
    private val customerParentBirthdaySelect: SelectComponentView by bindView(R.id.rl_customer_parent_birthday)
    private val customerChildrenBirthdaySelect: SelectComponentView by bindView(R.id.rl_customer_children_birthday)
    private val customerWxNumberEdit: LoseFocusCheckEditText by bindView(R.id.rl_customer_wx_number)
    private val customerQqNumberEdit: LoseFocusCheckEditText by bindView(R.id.rl_customer_qq_number)
    private val customerEmailEdit: LoseFocusCheckEditText by bindView(R.id.rl_customer_email)
    private val customerTelephoneEdit: LoseFocusCheckEditText by bindView(R.id.rl_customer_telephone)
    private val familyInfoMoreIcon: ImageView by bindView(R.id.iv_family_info_more)
    private val customerRelationLayout: LinearLayout by bindView(R.id.ll_customer_relation)
    private val relationList: RecyclerView by bindView(R.id.rv_customer_relation)
    private val addRelationText: TextView by bindView(R.id.tv_add_relation)
    private val typeInfoMoreIcon: ImageView by bindView(R.id.iv_customer_type_info_more)
    private val typeContainer: LinearLayout by bindView(R.id.ll_customer_type_container)
    private val customerAgeSelect: SelectComponentView by bindView(R.id.rl_customer_age)
    private val customerIncomeEdit: LoseFocusCheckEditText by bindView(R.id.rl_customer_income)
    private val customerMeetLevelSelect: SelectComponentView by bindView(R.id.rl_customer_meet_level)
    private val customerMeetDifSelect: SelectComponentView by bindView(R.id.rl_customer_meet_dif)
    private val customerJobSelect: SelectComponentView by bindView(R.id.rl_customer_job)
    private val policyEmptyLayout: RelativeLayout by bindView(R.id.rl_policy_empty)
    private val policyList: RecyclerView by bindView(R.id.rv_customer_policy)
    /**
     * Reading this before it has been assigned throws IllegalStateException, so it must be set
     * before any code that uses it.
     */
    private var customerId: Long by Delegates.notNull()
    /**
     * Created on first access, not when the activity is constructed.
     */
    private val policyAdapter: CustomerPolicyAdapter by lazy { CustomerPolicyAdapter() }
    private val helper: CustomerHelper by lazy { CustomerHelper() }
    private val relationAdapter: RelationAdapter by lazy { RelationAdapter() }

    override fun getLayoutId(): Int {
        return R.layout.br_m_insurance_activity_customer_record
    }

    override fun isTitleBarEnabled(): Boolean {
        return true
    }

    override fun getContentView(): View? {
        return scrollView
    }

    // 键盘显示/隐藏时，把滚动区域的底部边距调整为回调给出的高度
    private fun setupKeyboardListener() {
        // The show/hide flag is ignored. The callback's margin is applied in both cases, so hiding
        // must report 0 to restore the original bottom edge.
        rootLayout?.setKeyboardListener(KeyboardListener { flag: Boolean, margin: Int ->
            scrollView?.apply {
                // This cast requires the scroll view's parent to be a LinearLayout. Any other
                // parent type throws ClassCastException here.
                val params = layoutParams as LinearLayout.LayoutParams
                params.bottomMargin = margin
                // Assigning layoutParams back requests a new layout. Changing the margin on the
                // existing object alone would not be applied until some later layout pass.
                layoutParams = params
            }
        })
    }

    override fun createPresenter(): CustomerRecordPresenter {
        return CustomerRecordPresenter(this)
    }

    companion object {
        /**
         * isEdit defaults to false. The extra keys must match the ones read when this screen
         * starts, or the values arrive as defaults.
         */
        fun launch(context: Context, customerId: Long, isEdit: Boolean = false) {
            // 启动客户信息记录
            if (isAppActive(BrBaseModuleApplication.appContext)) {
                context.startActivity(
                    Intent(context, CustomerRecordActivity::class.java)
                        .putExtra("key_customer_id", customerId)
                        .putExtra("key_is_edit", isEdit)
                )
            } else ToastUtil.showAppInactive()
        }
    }
}
