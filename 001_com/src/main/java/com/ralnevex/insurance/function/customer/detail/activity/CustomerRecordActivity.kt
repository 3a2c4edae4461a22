package com.ralnevex.insurance.function.customer.detail.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.widget.keyboard.KeyboardLayout
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.CategoryInfoEntity
import com.ralnevex.insurance.customer.CustomerBaseInfoEntity
import com.ralnevex.insurance.customer.CustomerListView
import com.ralnevex.insurance.customer.CustomerRecordResultEntity
import com.ralnevex.insurance.function.customer.detail.presenter.CustomerRecordPresenter
import com.ralnevex.insurance.function.customer.detail.widget.LoseFocusCheckEditText
import com.ralnevex.insurance.function.customer.detail.widget.SelectComponentView
import kooterknife.bindView

/**
 * Implements View.OnClickListener, so views can register this activity itself as their click
 * handler instead of each getting its own listener.
 */
class CustomerRecordActivity : BaseActivity<CustomerRecordPresenter>(), CustomerListView, View.OnClickListener {

    /**
     * Starts null, so every read must handle the case where no customer data has been set.
     */
    private var customerInfo: CustomerBaseInfoEntity? = null

    private var customerRecord: CustomerRecordResultEntity? = null

    /**
     * Nullable rather than a default number, so "nothing chosen" stays distinct from any real type
     * value.
     */
    private var identityType: Int? = null

    private var isLocationRequested = false

    private var isEditing = false

    private var isEditing2 = false

    private var isNamePanelOpen = false

    /**
     * Typed as CategoryInfoEntity, not CustomerBaseInfoEntity, so it cannot stand in for
     * customerInfo despite the similar name.
     */
    private var customerInfo2: CategoryInfoEntity? = null

    /**
     * These views are delegated to bindView, so each lookup happens when the property is read
     * rather than when the activity is constructed. Reading one from a field initializer, or
     * before a layout is set, has no view to find.
     */
    private val mKlRoot by bindView<KeyboardLayout>(R.id.kl_root)

    private val mLoadingContainer by bindView<NestedScrollView>(R.id.nsv_container)

    /**
     * The Rl prefix does not fix the type: several fields are LoseFocusCheckEditText or
     * SelectComponentView, so check the declared type before casting or reusing one.
     */
    private val mRlName by bindView<LoseFocusCheckEditText>(R.id.rl_customer_name)

    private val mRlGender by bindView<SelectComponentView>(R.id.rl_customer_sex)

    private val mRlPhone by bindView<SelectComponentView>(R.id.rl_customer_phone)

    private val mRvPhoneList by bindView<RecyclerView>(R.id.rv_customer_phone_list)

    private val mRlIDType by bindView<SelectComponentView>(R.id.rl_customer_ID_type)

    private val mRlIDNumber by bindView<LoseFocusCheckEditText>(R.id.rl_customer_ID_number)

    private val mRlBirthday by bindView<SelectComponentView>(R.id.rl_customer_birthday)

    private val mEtLocation by bindView<EditText>(R.id.et_customer_location)

    private val mIvLocation by bindView<ImageView>(R.id.iv_get_location)

    /**
     * Bound as a row, an icon and a container. The same three-view shape repeats for relations and
     * for customer types.
     */
    private val mRlMoreInfo by bindView<RelativeLayout>(R.id.rl_more_info_more)

    private val mIvMoreInfo by bindView<ImageView>(R.id.iv_more_info_more)

    private val mLlMoreInfoContainer by bindView<LinearLayout>(R.id.ll_info_more_container)

    private val mRlHeight by bindView<SelectComponentView>(R.id.rl_customer_height)

    private val mRlWeight by bindView<SelectComponentView>(R.id.rl_customer_weight)

    private val mRlPlateNumber by bindView<LoseFocusCheckEditText>(R.id.rl_customer_plate_number)

    private val mRlCompany by bindView<LoseFocusCheckEditText>(R.id.rl_customer_company)

    private val mRlLiveType by bindView<SelectComponentView>(R.id.rl_customer_live_type)

    private val mRlMeetType by bindView<SelectComponentView>(R.id.rl_customer_meet_type)

    private val mRlWedding by bindView<SelectComponentView>(R.id.rl_customer_wedding)

    private val mRlParentBirthDay by bindView<SelectComponentView>(R.id.rl_customer_parent_birthday)

    private val mRlChildrenBirthDay by bindView<SelectComponentView>(R.id.rl_customer_children_birthday)

    private val mRlWXNumber by bindView<LoseFocusCheckEditText>(R.id.rl_customer_wx_number)

    private val mRlQQNumber by bindView<LoseFocusCheckEditText>(R.id.rl_customer_qq_number)

    private val mRlEmail by bindView<LoseFocusCheckEditText>(R.id.rl_customer_email)

    private val mRlTel by bindView<LoseFocusCheckEditText>(R.id.rl_customer_telephone)

    private val mRlSOSName by bindView<LoseFocusCheckEditText>(R.id.rl_customer_sos_name)

    private val mRlSOSPhone by bindView<LoseFocusCheckEditText>(R.id.rl_customer_sos_phone)

    private val mRlRelationMore by bindView<RelativeLayout>(R.id.rl_family_info_more)

    private val mIvRelationMore by bindView<ImageView>(R.id.iv_family_info_more)

    private val mLlRelationContainer by bindView<LinearLayout>(R.id.ll_customer_relation)

    private val mRvRelation by bindView<RecyclerView>(R.id.rv_customer_relation)

    private val mTvAddRelation by bindView<TextView>(R.id.tv_add_relation)

    private val mRlCustomerTypeMore by bindView<RelativeLayout>(R.id.rl_customer_type_info_more)

    private val mIvCustomerTypeMore by bindView<ImageView>(R.id.iv_customer_type_info_more)

    private val mLlCustomerTypeContainer by bindView<LinearLayout>(R.id.ll_customer_type_container)

    private val mRlFrom by bindView<SelectComponentView>(R.id.rl_customer_from)

    private val mRlAge by bindView<SelectComponentView>(R.id.rl_customer_age)

    private val mRlIncome by bindView<LoseFocusCheckEditText>(R.id.rl_customer_income)

    private val mRlMaritalStatus by bindView<SelectComponentView>(R.id.rl_customer_marital_status)

    private val mRlMeetTime by bindView<SelectComponentView>(R.id.rl_customer_meet_time)

    private val mRlMeetLive by bindView<SelectComponentView>(R.id.rl_customer_meet_level)

    private val mRlMeetDif by bindView<SelectComponentView>(R.id.rl_customer_meet_dif)

    private val mRlJob by bindView<SelectComponentView>(R.id.rl_customer_job)

}
