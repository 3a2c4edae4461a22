/*
 * Shows the account-activation screen for a signed-in user: the user's masked phone and status,
 * and one of three panels: a single assigned agent, a location prompt, or a list of agents to
 * choose from. The presenter drives which panel appears by calling addItem, showEmptyView,
 * showItems or clearItems, and each of these sets the panel visibilities itself. In the location
 * path, permission is requested, then a region code from LocationHelper opens a city dialog, and
 * the chosen city goes back to the presenter's loadAgents. Picking an agent opens a name and sex
 * dialog whose answers are kept in agentName and agentSex and sent with submitApply.
 */
package com.ralnevex.main.function.activate.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.insurance.customer.LocationInfo
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ActivationCodeInputDialog as ActiveCodeDialogFragment
import com.ralnevex.insurance.customer.AgentItem
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.DismissEvent
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.InputNameSexDialog
import com.ralnevex.insurance.customer.TiaoyangPresenter as LoginInviteActivePresenter
import com.ralnevex.insurance.customer.TiaoyangView as LoginInviteActiveView
import com.ralnevex.insurance.customer.LoginInviteAgentAdapter
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PermissionConstants
import com.ralnevex.insurance.customer.PhoneFormatter
import com.ralnevex.insurance.customer.ToastHelper
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.loadImagePlaceholder
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.main.function.activate.fragment.SelectAgentCityDialogFragment
import com.ralnevex.main.function.settings.activity.WeChatQrActivity
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode
import com.ralnevex.common.R as CommonR

class LoginInviteActiveActivity : BaseActivity<LoginInviteActivePresenter>(), LoginInviteActiveView {
    companion object {
        /**
         * Opens the screen only while ContextCompatHelper reports the app as active, otherwise it
         * shows a not-ready toast. The type goes into the "ks" extra, which createPresenter and
         * initView both read with a default of 1.
         */
        fun start(context:Context,type:Int){
            if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.getApp())) {
                val intent = Intent(context, LoginInviteActiveActivity::class.java)
                intent.putExtra("ks", type)
                context.startActivity(intent)
            } else {
                ToastUtil.showNotReady()
            }
        }
    }



    private val mContainer: ConstraintLayout by bindView(R.id.container)
    private val mPhone: TextView by bindView(R.id.phone)
    private val mStatus: TextView by bindView(R.id.status)
    private val mHowActive: TextView by bindView(R.id.howActive)
    private val mServicePhone: TextView by bindView(R.id.servicePhone)
    private val mCenterContainer: FrameLayout by bindView(R.id.centerContainer)


    private val mInActiveContainer: ConstraintLayout by bindView(R.id.inActiveContainer)
    private val mAgentHeader: ImageView by bindView(R.id.agentHeader)
    private val mAgentName: TextView by bindView(R.id.agentName)
    private val mAgentSex: ImageView by bindView(R.id.agentGender)
    private val mAgentCompany: TextView by bindView(R.id.agentCompany)
    private val mAddWechat: TextView by bindView(R.id.addWechat)
    private val mCallPhone: TextView by bindView(R.id.callPhone)

    private val mLocationContainer: androidx.constraintlayout.widget.ConstraintLayout by bindView(R.id.locationContainer)
    private val mEnableLocation: TextView by bindView(R.id.enableLocation)
    private val mLocationTip: TextView by bindView(R.id.locationTip)

    private val mSelectAgentContainer: androidx.constraintlayout.widget.ConstraintLayout by bindView(R.id.selectAgentContainer)
    private val mSelectAgentTip: TextView by bindView(R.id.br_m_signinTextview4)
    private val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)

    private var isLocating = false



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
         // Only the first attached fragment gets the forwarded result; with no fragments the
         // forwarding is skipped.
         supportFragmentManager.fragments.getOrNull(0)?.apply {
            onActivityResult(requestCode, resultCode, data)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showItems(items: List<AgentItem>) {
        // Hides the other two panels so that only the agent list shows, and rebuilds the layout
        // manager and adapter on every call.
        mInActiveContainer?.visibility = View.GONE
        mLocationContainer?.visibility = View.GONE
        mSelectAgentContainer?.visibility = View.VISIBLE
        // The suffix is added only for more than one agent, so a list of 2 gets it and a list of 1
        // does not.
        mSelectAgentTip?.text = "您可以找Ta${if (items.size > 1) "们" else ""}帮您激活小佗"
        mRecyclerView?.layoutManager = LinearLayoutManager(this)
        mRecyclerView?.adapter = LoginInviteAgentAdapter(items.toMutableList()) {
            // An agent without a uid cannot be applied to, so it gets an error toast and never
            // reaches the name and sex dialog.
            if (it.uid == null) {
               ToastHelper.show(this, "数据错误，请稍后再试。}")
                return@LoginInviteAgentAdapter
            }
            showInputNameAndSexDialog(it)
        }

    }

    fun showSelectCityDialog(address: String) {
        if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.getApp()))
            // The value chosen in the city dialog is passed to loadAgents with a first argument of
            // 1.
            SelectAgentCityDialogFragment.show(this, address) {
                presenter?.loadAgents(1, it)
            }
        else
            ToastUtil.showNotReady()
    }

    /**
     * Maps "M" and "F" to male and female icons, which are dark by default or white when
     * isDarkSkin is false. Any other value, including null, gives a transparent drawable.
     */
    fun getSexIcon(sex: String?, isDarkSkin: Boolean = true): Int {
        return if (sex == "M")
            if (isDarkSkin) CommonR.mipmap.br_ic_male else R.mipmap.br_ic_male_white
        else if (sex == "F")
            if (isDarkSkin) CommonR.mipmap.br_ic_female else R.mipmap.br_ic_female_white
        else
            R.drawable.br_bg_transparent
    }


    fun requestLocation(hasPermission: Boolean) {
        // This guard stops a second location request from starting while one is running. It is
        // cleared when the result arrives, after the city dialog is shown if it has a region code.
        if (isLocating) {
            return
        }
        isLocating = true
        //进入启动定位
        LocationHelper.startLocation(this, object : LocationHelper.LocationCallback {
            override fun onResult(location: LocationInfo?) {
            //拿到精准定位
            if (hasPermission) {
                showEmptyView()
            }
            // The region code comes from LocationHelper.lastLocation, not from the callback's
            // location argument. With no code, the guard is reset and no dialog opens.
            val address = LocationHelper.lastLocation?.adCode ?: run { isLocating = false; return }
            showSelectCityDialog(address)
            isLocating = false
            }
        })
    }



    @SuppressLint("SetTextI18n")
    override fun showEmptyView() {
        mInActiveContainer?.visibility = View.GONE
        // Shows only the location panel. Its button text and click action depend on whether
        // location permission is already held.
        mLocationContainer?.visibility = View.VISIBLE
        mSelectAgentContainer?.visibility = View.GONE
        if (AndPermission.hasPermissions(
                this,
                PermissionConstants.Location.LOCATION
            )
        ) {
            mEnableLocation?.text = "请选择您常住的区域"
            mLocationTip?.text = "确认您的位置，可及时获取更多优选业务经理\n您可以找Ta们帮您激活小佗"

            // Permission is already held here, so the click goes straight to locating.
            // requestLocation(false) skips the extra showEmptyView call.
            mEnableLocation?.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    requestLocation(false)
                }
            }
        } else {
            mEnableLocation?.text = "授权定位，获取业务经理"
            mLocationTip?.text = "确认您的位置，可及时获取更多优选业务经理\n您可以找Ta们帮您激活小佗"
            mEnableLocation?.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    // Asks for runtime location permission. If it is granted, locating starts with
                    // true so the panel labels refresh; if it is denied, a toast is shown.
                    AndPermission.with(this)
                        .runtime()
                        .permission(
                            PermissionConstants.Location.LOCATION
                        )
                        .onGranted {
                            requestLocation(true)
                        }
                        .onDenied {
                            ToastHelper.show(this@LoginInviteActiveActivity, "获取权限失败")
                        }
                        .start()
                }
            }
        }

    }

    override fun createPresenter(): LoginInviteActivePresenter {
        // The presenter's flag is true only when the "ks" extra is 1, which is also the value used
        // when the extra is absent.
        return LoginInviteActivePresenter(this, intent.getIntExtra("ks", 1) == 1)
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_login_invite_active
    }

    override fun getContentView(): View? {
        return mContainer
    }


    override fun initView() {
        titleBarView.run {
            setTitle("您正在申请认证")
            // The title bar action opens the activation-code dialog.
            setActionText("激活码") {
                ActiveCodeDialogFragment.show(this@LoginInviteActiveActivity)
            }
            hideDivider()
        }
        mHowActive?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // Request code 3 comes back through onActivityResult, which passes it on to the
                // first fragment.
                MainApplication.getMainClient().openForResult(this, 3)
            }
        }
        // The service number from ConfigHelper is put into the service_num string template and is
        // also the number dialled on tap.
        mServicePhone?.text =
            String.format(resources.getString(R.string.service_num), ConfigHelper.servicePhone)
        mServicePhone?.setOnClickListener {
            if (ClickGuard.allowClick()){
                ContextCompatHelper.callPhone(this@LoginInviteActiveActivity,
                    ConfigHelper.servicePhone
                )
            }
        }
        // A null phone becomes an empty string before it is masked.
        mPhone?.text = PhoneFormatter.maskMiddle(AccountSession.getCurrentUser().phone?:"")
        mStatus?.text = if (intent.getIntExtra("ks",1)==1){
            "该手机号正在申请激活"
        }else{
            "该手机号尚未激活小佗"
        }
        // These fields start out as the current user's own name and sex, so the name and sex
        // dialog opens filled in with them.
        agentName = AccountSession.getCurrentUser().name
        agentSex = AccountSession.getCurrentUser().sex

    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter?.start()
    }

    override fun addItem(item: AgentItem) {
        // Shows the single-agent panel and hides the location and list panels.
        mInActiveContainer?.visibility = View.VISIBLE
        mLocationContainer?.visibility = View.GONE
        mSelectAgentContainer?.visibility = View.GONE
        mAgentHeader?.loadImagePlaceholder(
            item.head,
            CommonR.mipmap.br_ic_agent_head_def
        )
        mAgentName?.text = item.name
        mAgentSex?.setImageResource(getSexIcon(item.sex))
        // With more than three locations the third entry's name is shown, otherwise the first. For
        // example, 4 entries show index 2 and 3 entries show index 0. A null or empty list leaves
        // the text null.
        mAgentCompany?.text = if ((item.locationList?.size ?: 0) > 3) {
            item.locationList?.getOrNull(2)?.name
        }
        else {
            item.locationList?.firstOrNull()?.name
        }
        //添加微信
        mAddWechat?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                item.qrCode?.run {
                    WeChatQrActivity.start(this@LoginInviteActiveActivity, this)
                }

            }

        }
        // The WeChat button is hidden when qrCode is null or empty. The click handler also does
        // nothing when qrCode is null.
        mAddWechat?.visibility = if (item.qrCode.isNullOrEmpty()) View.GONE else View.VISIBLE
        mCallPhone?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                item.phone?.run {
                    ContextCompatHelper.callPhone(this@LoginInviteActiveActivity, this)
                }
            }
        }
    }

    /**
     * Any DismissEvent posted to EventBus closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: DismissEvent) {
        finish()
    }


    /**
     * Changes no panel visibility. It only relabels the location panel to say the region has no
     * agents, and lets the button start locating again.
     */
    override fun clearItems() {
        mEnableLocation?.text = "请选择您常住区域"
        mLocationTip?.text = "您所在的区域还没有业务经理~"
        mEnableLocation?.setTextColor(Color.WHITE)
        mEnableLocation?.setOnClickListener {
            if (ClickGuard.allowClick()){

                requestLocation(false)
            }
        }
    }


    /**
     * The matching row is refreshed with notifyItemChanged and is not removed from the adapter.
     * Every row whose non-null uid equals the item's uid gets refreshed.
     */
    override fun removeItem(item: AgentItem) {

        (mRecyclerView?.adapter as? LoginInviteAgentAdapter)?.apply {
            for ((index, v) in data.withIndex()) {
                if (v.uid != null && v.uid == item.uid) {
                    notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * These hold the last values entered in the name and sex dialog, so a later dialog for another
     * agent opens with them filled in.
     */
    private var agentName: String? = null
    private var agentSex: String? = null

    private fun showInputNameAndSexDialog(agentInfo: AgentItem) {
        // The entered values are saved even when one of them is empty, but an application is
        // submitted only when both are non-empty.
        InputNameSexDialog.show(supportFragmentManager, agentName, agentSex) { name, sex ->
            agentName = name
            agentSex = sex
            if (name.isNotEmpty() && sex.isNotEmpty()) {
                presenter?.submitApply(agentInfo, name, sex)
            }
        }
    }

}
