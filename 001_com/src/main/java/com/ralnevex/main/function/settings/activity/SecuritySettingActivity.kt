/*
 * Shows a signed-in user's account security page: the bound phone, WeChat, QQ and Apple ID links,
 * real-name verification, and account-removal state. The presenter loads data and reports back
 * through the CustomerManageView callbacks. onDetailLoaded fills the third-party rows and the
 * verification label, onCustomerLoaded stores the account status in AccountSession and toggles the
 * removal views, and onListLoaded supplies the removal texts and URL. weChatBindState and
 * qqBindState are written by bindList, onSearchResult and onPageChanged, and read by onClick,
 * onLoadStart and showBoundViews to choose between unbinding and binding and to style the buttons.
 * Event-bus callbacks bring login codes, verification updates and other events in on the main
 * thread.
 */
package com.ralnevex.main.function.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.ralnevex.insurance.customer.AuthSession
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CodeHolder
import com.ralnevex.insurance.customer.CustomerDetail
import com.ralnevex.insurance.customer.AccountStatusEntity
import com.ralnevex.insurance.customer.CustomerList
import com.ralnevex.insurance.customer.CustomerManageView
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.EventPoster
import org.greenrobot.eventbus.Subscribe
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.LoginStateEvent
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PageNavigator
import com.ralnevex.insurance.customer.RealAuth
import com.ralnevex.insurance.customer.SpUtils
import com.ralnevex.insurance.customer.ThirdInfo
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UserAuthDialogFragment
import com.ralnevex.insurance.customer.UserAwardDataConstants
import com.ralnevex.insurance.customer.WeChatLoginHelper
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.common.R as CommonR
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.settings.presenter.SecuritySettingPresenter
import com.tencent.tauth.Tencent

import kotterknife.bindView

import org.greenrobot.eventbus.ThreadMode

class SecuritySettingActivity : BaseActivity<SecuritySettingPresenter>(), CustomerManageView,
    View.OnClickListener {

    /**
     * Views are looked up lazily by id on first access, so each one resolves only once the layout
     * from getLayoutId2 is in place.
     */
    private val mRlBindNum: RelativeLayout by bindView(R.id.rl_security_bind_num)
    private val mTvBindNum: TextView by bindView(R.id.tv_phone_num)

    private val mIvWeChat: ImageView by bindView(R.id.iv_we_chat)
    private val mTvWeChatBindName: TextView by bindView(R.id.tv_we_chat_bind_name)
    private val mTvWeChatBindStatus: TextView by bindView(R.id.tv_we_chat_bind_status)

    private val mIvQq: ImageView by bindView(R.id.iv_qq)
    private val mTvQqBindName: TextView by bindView(R.id.tv_qq_bind_name)
    private val mTvQqBindStatus: TextView by bindView(R.id.tv_qq_bind_status)

    private val mMain: LinearLayout by bindView(R.id.ll_main)

    private val mRlAppleId: RelativeLayout by bindView(R.id.rl_apple_id)
    private val mIvAppleId: ImageView by bindView(R.id.iv_apple_id)
    private val mTvAppleBindName: TextView by bindView(R.id.tv_apple_id_bind_name)

    private val mTvAccountRemove: TextView by bindView(R.id.tv_account_remove)
    private val mTvAccountStatus: TextView by bindView(R.id.tv_account_status)
    private val mTvAccountStatusDes: TextView by bindView(R.id.tv_account_status_des)
    private val mTvAccountRemoveUndo: TextView by bindView(R.id.tv_account_remove_undo)

    private val mAuthenticationStatus: TextView by bindView(R.id.tv_authentication_status)
    private val mAuthenticationGroup: View by bindView(R.id.rl_authentication)

    /**
     * Set by onListLoaded and passed to the removal instruction page; it stays null until that
     * list arrives, so a tap made earlier opens the page with null.
     */
    private var accountRemoveUrl: String? = null

    /**
     * Read from the launch intent in initData; when true, onLoadStart and onBackPressed send the
     * user on to MainActivity.
     */
    private var backToMain = false

    /**
     * 1 means the row shows a bound account and its button offers unbinding; any other value makes
     * the button start binding. Written by bindList, onSearchResult and onPageChanged.
     */
    private var weChatBindState: Int = 0
    private var qqBindState: Int = 0

    override fun getContentView(): View = mMain

    override fun getLayoutId2(): Int = R.layout.activity_security_setting

    override fun createPresenter(): SecuritySettingPresenter = SecuritySettingPresenter(this)

    override fun initView() {
        titleBarView.setTitle(R.string.setting_account)
        // onResume sets the same text again, so a number changed on ReplacePhoneActivity shows
        // when the user returns.
        mTvBindNum?.text = AccountSession.currentUser.phone
        // These five views share onClick, which dispatches by identity. The verification row gets
        // its own listener later, in showAuthStatus.
        mRlBindNum.setOnClickListener(this)
        mTvWeChatBindStatus.setOnClickListener(this)
        mTvQqBindStatus.setOnClickListener(this)
        mTvAccountRemove.setOnClickListener(this)
        mTvAccountRemoveUndo.setOnClickListener(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Only startWithBackFlag puts this extra; the default of false leaves back navigation
        // ordinary.
        backToMain = intent.getBooleanExtra(KEY_BACK_TO_MAIN_FLAG, false)
        // Loading starts here, and the results arrive later through the view callbacks below.
        presenter?.reLoadData()

    }

    override fun onClick(view: View?) {
        // One guard covers every branch, so a tap that ClickGuard rejects is dropped before any
        // dispatch.
        if (!ClickGuard.allowClick()) return
        when (view) {
            mRlBindNum -> {
                // Without a connection the phone page is not opened; a network-error toast is
                // shown instead.
                if (!NetworkUtils.isNetworkConnected(MainApplication.application)) {
                    ToastUtil.showNetworkError()
                    return
                }
                ReplacePhoneActivity.start(this)
            }
            mTvWeChatBindStatus -> {
                // Unbinding puts the stored phone number into the dialog text; if no number is
                // stored, the tap does nothing.
                if (1 == weChatBindState) {
                    val platform = getString(R.string.we_chat)
                    val phoneNum = AccountSession.currentUser.phone ?: return
                    showUnbindDialog(1, platform, phoneNum)
                } else {
                    // If checkWeChatAvailable returns false, the tap has no effect.
                    if (WeChatLoginHelper.checkWeChatAvailable()) {
                        WeChatLoginHelper.sendLoginRequest()
                    }
                }
            }
            mTvQqBindStatus -> {
                if (1 == qqBindState) {
                    val phoneNum = AccountSession.currentUser.phone ?: return
                    // Type 2 is the same value that bindList and onSearchResult use for the QQ
                    // row, and the platform label here is fixed text.
                    showUnbindDialog(2, "QQ", phoneNum)
                } else {
                    presenter?.loginWithQq(this)
                }
            }
            mTvAccountRemove -> {
                // Each tap first opens the page, then logs a fixed EventTracker code.
                AccountRemoveInstructionActivity.start(this, accountRemoveUrl)
                EventTracker.trackCode(100427)
            }
            mTvAccountRemoveUndo -> {
                // Opening the dialog logs one code, and a confirmed revert logs another. The OK
                // action checks ClickGuard again before it asks the presenter to revert.
                DialogUtils.showConfirmDialog(
                    this,
                    getString(R.string.account_remove_revert_dialog_title),
                    getString(R.string.account_remove_revert_dialog_msg),
                    okClickListener = {
                        if (ClickGuard.allowClick()) {
                            presenter?.revertAccountRemoval()
                            EventTracker.trackCode(100429)
                        }
                    }
                )
                EventTracker.trackCode(100428)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mTvBindNum?.text = AccountSession.currentUser.phone
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // QQ 授权回调交给 Tencent SDK 处理
        if (requestCode == 10102 ||
            requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, null)
        }
    }

    override fun onDetailLoaded(detail: CustomerDetail?) {
        // Both helpers accept a null detail: bindList falls back to the unbound look, and
        // showAuthStatus shows the unverified label.
        bindList(detail?.thirdInfoList)
        showAuthStatus(detail?.realAuth)
    }

    override fun onCustomerLoaded(infoResponse: AccountStatusEntity?) {
        // The status is written to the stored user before the UI branch runs; for status 3,
        // onLoadFailed then clears that user anyway.
        infoResponse?.accountStatus?.let { status ->
            AccountSession.run {
                currentUser.accountStatus = status
                saveUser(false)
            }
        }

        infoResponse?.run {
            // Status 2 shows the undo-removal views and disables editing. Status 3 takes the
            // load-failure path, which signs out and opens home. Any other value, including null,
            // shows only the plain removal entry.
            when (accountStatus) {
                2 -> {
                    showBoundViews()
                }
                3 -> {
                    onLoadFailed()
                }
                else -> {
                    mTvAccountRemoveUndo?.visibility = View.GONE
                    mTvAccountStatus?.visibility = View.GONE
                    mTvAccountStatusDes?.visibility = View.GONE
                    mTvAccountRemove?.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onLoadFailed() {
        // A login-state event is posted before the session is cleared, and then the main client
        // opens home. Status 3 in onCustomerLoaded also ends up here.
        EventPoster.post(LoginStateEvent())
        AccountSession.clearUser()
        MainApplication.getMainClient().openHome(this)
    }

    override fun onLoadStart() {
        // Resets the stored status to 1 and undoes everything showBoundViews changed: the rows are
        // enabled again, the removal entry is visible, and the bind buttons are restyled from the
        // current bind states.
        AccountSession.run {
            currentUser.accountStatus = 1
            saveUser(false)
        }
        // With backToMain set, MainActivity starts and this page finishes, but the view updates
        // below still run on the finishing activity.
        if (backToMain) {
            startActivity(MainActivity.newIntentWithProtocol(this))
            finish()
        }
        mRlBindNum?.isEnabled = true
        mTvWeChatBindStatus?.isEnabled = true
        mTvQqBindStatus?.isEnabled = true
        mAuthenticationGroup.isEnabled = true
        mTvAccountRemoveUndo.visibility = View.GONE
        mTvAccountStatus.visibility = View.GONE
        mTvAccountStatusDes.visibility = View.GONE
        mTvAccountRemove.visibility = View.VISIBLE
        // Bound rows get the outlined blue style and unbound rows the filled blue style, the same
        // looks that bindList and onSearchResult apply.
        if (weChatBindState == 1) {
            mTvWeChatBindStatus.background =
                ContextCompat.getDrawable(this, CommonR.drawable.br_bg_transparent_storke_00b6ff_radius_50)
            mTvWeChatBindStatus.setTextColor(
                ContextCompat.getColor(this, CommonR.color.br_color_00b6ff)
            )
        } else {
            mTvWeChatBindStatus.background =
                ContextCompat.getDrawable(this, CommonR.drawable.br_bg_00b6ff_radius_50)
            mTvWeChatBindStatus.setTextColor(
                ContextCompat.getColor(this, R.color.color_step_content)
            )
        }
        if (qqBindState == 1) {
            mTvQqBindStatus.background =
                ContextCompat.getDrawable(this, CommonR.drawable.br_bg_transparent_storke_00b6ff_radius_50)
            mTvQqBindStatus.setTextColor(
                ContextCompat.getColor(this, CommonR.color.br_color_00b6ff)
            )
        } else {
            mTvQqBindStatus.background =
                ContextCompat.getDrawable(this, CommonR.drawable.br_bg_00b6ff_radius_50)
            mTvQqBindStatus.setTextColor(
                ContextCompat.getColor(this, R.color.color_step_content)
            )
        }
    }

    override fun onListLoaded(infoResponse: CustomerList?) {
        // content1 becomes the description under the status label, url feeds the removal page, and
        // content2 is saved under a fixed preferences key.
        mTvAccountStatusDes?.text = infoResponse?.content1
        accountRemoveUrl = infoResponse?.url
        SpUtils.getDefault().putString("sp_account_remove_config_content", infoResponse?.content2)
    }

    override fun onPageChanged(bindType: Int) {
        // Puts one row back to its unbound look and sets its state to 0, so the next tap on it
        // starts binding. Type 1 is WeChat; any other value is handled as QQ.
        if (bindType == 1) {
            mTvWeChatBindName.text = getString(R.string.bind_we_chat_error)
            mTvWeChatBindStatus.setTextColor(
                ContextCompat.getColor(this, R.color.color_step_content)
            )
            mTvWeChatBindStatus.text =
                getString(R.string.bind)
            mTvWeChatBindStatus.background =
                ContextCompat.getDrawable(this, CommonR.drawable.br_bg_00b6ff_radius_50)
            AvatarLoader.loadResourceArgb(R.mipmap.icon_setting_wechat, mIvWeChat)
            weChatBindState = 0
        } else {
            mTvQqBindName.text = getString(R.string.bind_qq_error)
            mTvQqBindStatus.setTextColor(
                ContextCompat.getColor(this, R.color.color_step_content)
            )
            mTvQqBindStatus.text =
                getString(R.string.bind)
            mTvQqBindStatus.background =
                ContextCompat.getDrawable(this, CommonR.drawable.br_bg_00b6ff_radius_50)
            AvatarLoader.loadResourceArgb(R.mipmap.icon_setting_qq, mIvQq)
            qqBindState = 0
        }
    }

    /**
     * 显示注销相关视图，并禁用绑定操作
     */
    private fun showBoundViews() {
        // The mirror of the reset in onLoadStart: the removal status and undo views appear, the
        // removal entry hides, and the bind buttons turn grey, outlined if bound and filled if
        // not.
        mTvAccountRemoveUndo.visibility = View.VISIBLE
        mTvAccountStatus.visibility = View.VISIBLE
        mTvAccountStatusDes.visibility = View.VISIBLE
        mTvAccountRemove.visibility = View.GONE
        if (weChatBindState == 1) {
            mTvWeChatBindStatus.background =
                ContextCompat.getDrawable(this, R.drawable.bg_transparent_969696_border_50round)
            mTvWeChatBindStatus.setTextColor(
                ContextCompat.getColor(this, CommonR.color.br_color_969696)
            )
        } else {
            mTvWeChatBindStatus.background =
                ContextCompat.getDrawable(this, R.drawable.bg_969696_radius_50)
            mTvWeChatBindStatus.setTextColor(
                ContextCompat.getColor(this, android.R.color.white)
            )

        }
        if (qqBindState == 1) {
            mTvQqBindStatus.background =
                ContextCompat.getDrawable(this, R.drawable.bg_transparent_969696_border_50round)
            mTvQqBindStatus.setTextColor(
                ContextCompat.getColor(this, CommonR.color.br_color_969696)
            )
        } else {
            mTvQqBindStatus.background =
                ContextCompat.getDrawable(this, R.drawable.bg_969696_radius_50)
            mTvQqBindStatus.setTextColor(
                ContextCompat.getColor(this, android.R.color.white)
            )
        }

        // Disabling the rows stops their clicks from reaching onClick. The bind-state fields are
        // left untouched, so onLoadStart can later restore the matching blue styles.
        mRlBindNum?.isEnabled = false
        mTvWeChatBindStatus?.isEnabled = false
        mTvQqBindStatus?.isEnabled = false
        mAuthenticationGroup.isEnabled = false
    }

    override fun onSearchResult(bindType: Int, name: String, head: String) {
        // Marks one platform as bound, using the returned nickname and avatar URL. Type 1 is
        // WeChat and any other value is QQ, the same split as onPageChanged.
        if (bindType == 1) {
            mTvWeChatBindName?.text = name
            mTvWeChatBindStatus.setTextColor(
                ContextCompat.getColor(this, CommonR.color.br_color_00b6ff)
            )
            mTvWeChatBindStatus.background =
                ContextCompat.getDrawable(this, CommonR.drawable.br_bg_transparent_storke_00b6ff_radius_50)
            AvatarLoader.loadImageAutoGif(head, mIvWeChat)
            mTvWeChatBindStatus.text = getString(R.string.unbind)
            weChatBindState = 1
        } else {
            mTvQqBindName?.text = name
            mTvQqBindStatus.setTextColor(
                ContextCompat.getColor(this, CommonR.color.br_color_00b6ff)
            )
            mTvQqBindStatus.background =
                ContextCompat.getDrawable(this, CommonR.drawable.br_bg_transparent_storke_00b6ff_radius_50)
            AvatarLoader.loadImageAutoGif(head, mIvQq)
            mTvQqBindStatus.text = getString(R.string.unbind)
            qqBindState = 1
        }
    }

    private fun bindList(list: MutableList<ThirdInfo>?) {
        // A null list and an empty list both reset the WeChat and QQ rows to the unbound look and
        // hide the Apple ID row.
        if (list == null || list.isEmpty()) {
            mTvWeChatBindName.text = getString(R.string.bind_we_chat_error)
            mTvQqBindName.text = getString(R.string.bind_qq_error)
            mTvWeChatBindStatus.setTextColor(
                ContextCompat.getColor(this, R.color.color_step_content)
            )
            mTvQqBindStatus.setTextColor(
                ContextCompat.getColor(this, R.color.color_step_content)
            )
            mTvWeChatBindStatus.text = getString(R.string.bind)
            mTvQqBindStatus.text = getString(R.string.bind)
            mTvWeChatBindStatus.background =
                ContextCompat.getDrawable(this, CommonR.drawable.br_bg_00b6ff_radius_50)
            mTvQqBindStatus.background =
                ContextCompat.getDrawable(this, CommonR.drawable.br_bg_00b6ff_radius_50)
            mRlAppleId.visibility = View.GONE
        } else {
            // Every row is first reset to unbound, and then each entry overrides its own row; a
            // platform with no entry keeps the unbound text and style. Types other than 1, 2 and 3
            // are ignored. Example: entries type 1 with nick "a" and type 3 with a null nick leave
            // WeChat bound as "a", QQ unbound, and the Apple ID row shown with the unknown label.
            mTvAppleBindName.text = getString(R.string.bind_apple_id_error)
            mTvWeChatBindName.text = getString(R.string.bind_we_chat_error)
            mTvQqBindName.text = getString(R.string.bind_qq_error)
            mTvWeChatBindStatus.setTextColor(
                ContextCompat.getColor(this, R.color.color_step_content)
            )
            mTvQqBindStatus.setTextColor(
                ContextCompat.getColor(this, R.color.color_step_content)
            )
            mTvWeChatBindStatus.text = getString(R.string.bind)
            mTvQqBindStatus.text = getString(R.string.bind)
            mTvWeChatBindStatus.background =
                ContextCompat.getDrawable(this, CommonR.drawable.br_bg_00b6ff_radius_50)
            mTvQqBindStatus.background =
                ContextCompat.getDrawable(this, CommonR.drawable.br_bg_00b6ff_radius_50)
            list.forEach { info ->
                when (info.type) {
                    1 -> {
                        weChatBindState = 1
                        mTvWeChatBindName?.text = info.nick
                        mTvWeChatBindStatus.setTextColor(
                            ContextCompat.getColor(this, CommonR.color.br_color_00b6ff)
                        )
                        mTvWeChatBindStatus.background =
                            ContextCompat.getDrawable(this, CommonR.drawable.br_bg_transparent_storke_00b6ff_radius_50)
                        AvatarLoader.loadImageAutoGif(info.head, mIvWeChat)
                        mTvWeChatBindStatus?.text = getString(R.string.unbind)
                    }
                    2 -> {
                        qqBindState = 1
                        mTvQqBindName?.text = info.nick
                        mTvQqBindStatus.setTextColor(
                            ContextCompat.getColor(this, CommonR.color.br_color_00b6ff)
                        )
                        mTvQqBindStatus.background =
                            ContextCompat.getDrawable(this, CommonR.drawable.br_bg_transparent_storke_00b6ff_radius_50)
                        AvatarLoader.loadImageAutoGif(info.head, mIvQq)
                        mTvQqBindStatus?.text = getString(R.string.unbind)
                    }
                    3 -> {
                        // The Apple ID row appears only when an entry of type 3 is present, and
                        // that row has no bind button.
                        mRlAppleId.visibility = View.VISIBLE
                        if (info.nick == null) {
                            mTvAppleBindName.text = getString(R.string.un_know)
                        } else {
                            mTvAppleBindName.text = info.nick
                        }
                        AvatarLoader.loadImageAutoGif(info.head, mIvAppleId)
                    }
                }
            }
        }
    }

    private fun showAuthStatus(realAuth: RealAuth?) {
        val realName = realAuth?.authRealName
        val idCard = realAuth?.authIdCard
        // Verified requires both the real name and the ID number to be non-empty; a null realAuth,
        // or either field empty, counts as unverified. Each call replaces the row's click
        // listener, so the latest status decides which screen opens.
        if (realName.isNullOrEmpty() || idCard.isNullOrEmpty()) {
            mAuthenticationStatus?.text = "未认证"
            mAuthenticationGroup?.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    UserAuthDialogFragment.show(this@SecuritySettingActivity)
                }
            }
        } else {
            mAuthenticationStatus?.text = "已认证"
            mAuthenticationGroup?.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    // This branch runs only when both fields were non-empty, which means realAuth
                    // was non-null.
                    UserAuthDetailsActivity.start(this@SecuritySettingActivity, realAuth!!)
                }
            }
        }
    }


    /**
     * 显示解绑提示框
     */
    private fun showUnbindDialog(bindType: Int, platform: String, phone: String) {
        // The bindType of 1 or 2 from onClick goes straight to the presenter when OK is tapped.
        // The cancel listener is empty, and the message is built from the platform name and the
        // phone number.
        showConfirmDialog(this, getString(R.string.bind_title),
            getString(R.string.bind_pop_tip, platform, phone),
            getString(CommonR.string.br_cancel), { },
            getString(R.string.unbind_ok), { presenter?.unbindAccount(bindType) })
    }

    private fun showConfirmDialog(
        context: Context,
        title: String,
        message: String,
        cancelText: String,
        cancelListener: View.OnClickListener,
        okText: String,
        okListener: View.OnClickListener
    ): AppDialog {
        // The title is hidden when it is empty. Text sizes are read from dimension resources as
        // pixels, and the OK and cancel buttons share one text color.
        val dialog = AppDialog.Builder(context)
            .setCancelLayoutMode(AppDialog.DEFAULT_MESSAGE_STYLE)
            .setTitleVisibility(if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE)
            .setTitle(title)
            .setMessage(message)
            .setMessageTextSize(context.resources.getDimensionPixelSize(DimensR.dimen.x28).toFloat())
            .setMessageGravity(Gravity.CENTER)
            .setOkTextColor(CommonR.color.br_color_323232)
            .setCancelTextColor(CommonR.color.br_color_323232)
            .setOkText(okText)
            .setCancelText(cancelText)
            .setOkTextSize(context.resources.getDimensionPixelSize(DimensR.dimen.x32).toFloat())
            .setCancelTextSize(context.resources.getDimensionPixelSize(DimensR.dimen.x32).toFloat())
            .setOkClickListener(okListener)
            .setCancelClickListener(cancelListener)
            .create()
        // Being cancelable lets the back key dismiss the dialog.
        dialog.setCancelable(true)
        dialog.show()
        return dialog
    }

    /**
     * Subscribers run on the main thread, so they can update views directly. The code carried by a
     * posted CodeHolder is passed to the presenter to request an access token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginCallback(loginCallbackEvent: CodeHolder) {
        presenter?.requestAccessToken(loginCallbackEvent.code)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindEvent(event: AuthSession) {
        // Refreshes only the verification label and its click target; the binding rows are left as
        // they are.
        showAuthStatus(event.auth)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(event: UserAwardDataConstants) {
        // Applies the same grey, disabled state that account status 2 triggers in
        // onCustomerLoaded.
        showBoundViews()
    }

    override fun onBackPressed() {
        // super runs first, so the page is already finishing when the follow-up actions below run.
        super.onBackPressed()
        // Role 2 posts a login-state event instead of reopening MainActivity, whatever the value
        // of backToMain.
        if (AccountSession.currentUser.role == 2) {
            EventPoster.post(LoginStateEvent())
        } else {
            if (backToMain) {
                startActivity(MainActivity.newIntentWithProtocol(this))
            }
        }
    }

    companion object {
        /**
         * The only entry point shown here that sets the back-to-main flag; an intent from
         * createIntent alone leaves it false.
         */
        fun startWithBackFlag(context: Context) {
            context.startActivity(createIntent(context).putExtra(KEY_BACK_TO_MAIN_FLAG, true))
        }

        private const val KEY_BACK_TO_MAIN_FLAG = "key_back_to_main_flag"

        fun createIntent(context: Context) =
            Intent(context, SecuritySettingActivity::class.java)
    }
}
