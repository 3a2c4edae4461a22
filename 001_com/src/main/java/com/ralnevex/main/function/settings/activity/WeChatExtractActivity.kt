/*
 * Shows a wallet balance for withdrawal to WeChat and runs the withdrawal flow. It fills the
 * account and cached WeChat identity on open, then receives balance, detail, tip, bind status and
 * WeChat user data from WeChatExtractPresenter through the QuestionView callbacks. Amounts are
 * held as integers and shown divided by 100 with two decimals. Tapping extract goes through
 * checkBindState, then showStatus, then a confirm or not-enough dialog, and finally
 * withdrawWeChatMoney. The isWithdrawing flag, shared between onClick and showStatus, decides
 * whether a bind status reply opens those dialogs.
 */
package com.ralnevex.main.function.settings.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.AppDialog
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CodeHolder
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.GenderConverter
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.NumberUtils
import com.ralnevex.insurance.customer.QuestionView
import com.ralnevex.insurance.customer.KeyValueStore as SpManager
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UserInfo
import com.ralnevex.insurance.customer.WeChatBind
import com.ralnevex.insurance.customer.WeChatLoginHelper
import com.ralnevex.insurance.customer.WeChatMoney
import com.ralnevex.insurance.customer.WeChatOverMoney
import com.ralnevex.insurance.customer.WeChatUserResponse
import com.ralnevex.insurance.customer.WxConfigEntity
import com.ralnevex.main.R
import com.ralnevex.main.function.settings.presenter.WeChatExtractPresenter
import com.ralnevex.widget.BrHeaderView
import com.google.gson.Gson
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the view for its presenter and as the click listener for the extract button and the
 * WeChat bind row.
 */
class WeChatExtractActivity : BaseActivity<WeChatExtractPresenter>(), QuestionView,
    View.OnClickListener {

    val mTvWeChatMoney: TextView by bindView(R.id.tv_we_chat_money)

    val mTvNotWithdrawMoney: TextView by bindView(R.id.notWithdrawMoney)

    val mTvWeChatExtract: TextView by bindView(R.id.tv_we_chat_extract)

    //account information
    val mIvUserIcon: BrHeaderView by bindView(R.id.bhv_header)

    val mTvUserName: TextView by bindView(R.id.tv_user_name)

    //wechat info
    val mIvWeChatIcon: BrHeaderView by bindView(R.id.bhv_wx_header)

    val mTvWeChatName: TextView by bindView(R.id.tv_we_chat_name)


    //Instructions
    val mTvInstruction: TextView by bindView(R.id.tv_instruction)

    val mTvInstructionTitle: TextView by bindView(R.id.tv_instruction_title)

    val mRlWeChatBind: RelativeLayout by bindView(R.id.rl_we_chat_bind)

    val mMain: View by bindView(R.id.ll_we_chat_main)
    /**
     * Set by showHeader and read by showWaiting; while null, showWaiting just starts a new WeChat
     * login.
     */
    private var weChatBindInfo: WeChatUserResponse? = null

    /**
     * A non-null dialog reference also marks that dialog as open, so the show methods return early
     * instead of stacking a second copy; each dismiss path sets it back to null.
     */
    private var confirmDialog: AppDialog? = null
    private var notEnoughDialog: AppDialog? = null
    /**
     * Withdrawable amount is totalMoney minus notWithdrawMoney, e.g. 1500 - 500 = 1000, shown as
     * 10.00.
     */
    private var totalMoney = 0
    private var notWithdrawMoney = 0
    private var weChatNickname = ""
    /**
     * False when the extract button asks for bind state, so showStatus opens a dialog; true after
     * a login started from the bind row, so showStatus only refreshes the WeChat row.
     */
    private var isWithdrawing = false 

    override fun initView() {
        titleBarView.setTitle(R.string.we_chat_extract)
        mTvWeChatExtract.setOnClickListener(this)
        mRlWeChatBind.setOnClickListener(this)
        val currentUser: UserInfo = AccountSession.getCurrentUser()
        mTvUserName.text = currentUser.name

        val userHead = currentUser.head
        // The stored head is passed only when it is non-empty and flagged as an image URL;
        // otherwise null is passed, together with uid and name.
        if (!TextUtils.isEmpty(userHead) && currentUser.isHeadUrlImage) {
            mIvUserIcon.setHeaderUrl(
                userHead,
                currentUser.uid,
                currentUser.name
            )
        } else {
            mIvUserIcon.setHeaderUrl(
                null,
                currentUser.uid,
                currentUser.name
            )
        }
        // These values are written by showStatus, so a user who bound WeChat earlier sees the row
        // before any network reply; both are null if nothing was ever cached.
        val currentUserName = SpManager.getInstance().getString(
            "sp_we_chat_name", null
        )
        val cacheHead = SpManager.getInstance().getString(
            "sp_we_chat_head", null
        )
        if (currentUserName != null) {
            mTvWeChatName.text = currentUserName
            mRlWeChatBind.visibility = View.VISIBLE
        }
        if (cacheHead != null) {
            mRlWeChatBind.visibility = View.VISIBLE
        }

        // Called even when both cached values are null.
        mIvWeChatIcon.setHeaderUrl(cacheHead, null, currentUserName)
        mTvNotWithdrawMoney.setOnClickListener {
            if (ClickGuard.allowClick()) startActivity(
                Intent(
                    this@WeChatExtractActivity,
                    WeChatNotWithdrawExtractListActivity::class.java
                )
            )
        }
    }

    override fun onClick(v: View) {
        // Drops rapid repeated taps before any branch runs.
        if (!ClickGuard.allowClick()) {
            return
        }
        if (v === mTvWeChatExtract) {
            // Offline taps show a failure toast and never reach the presenter.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtil.showFailure()
                return
            }
            // Without the WeChat app, a dialog offers to open its store page; if no store app can
            // handle the market URI, a toast is shown instead.
            val installed: Boolean =
                BrAppInitHelper.getWxApi().isWXAppInstalled()
            if (!installed) {
                DialogUtils.showConfirmDialog(
                    this,
                    message = resources.getString(R.string.we_chat_balance_extracts),
                    btnCancel = resources.getString(R.string.we_chat_extract_cancel),
                    btnConfirm = resources.getString(R.string.we_chat_extract_install),
                    okClickListener = View.OnClickListener {
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tencent.mm")))
                        } catch (e: ActivityNotFoundException) {
                            ToastUtil.show(resources.getString(R.string.please_install_app_treasure))
                        }
                    }
                )
            } else {
                // Must be reset here, because a previous bind-row login may have left it true,
                // which would stop showStatus from opening a dialog.
                isWithdrawing = false
                presenter?.checkBindState()
            }
        } else if (v === mRlWeChatBind) {
            // Only starts a login when WeChatLoginHelper reports WeChat usable; otherwise the tap
            // does nothing.
            if (WeChatLoginHelper.checkWeChatAvailable()) {
                WeChatLoginHelper.sendLoginRequest()
                // binding only: showStatus will not open the withdraw dialogs
                isWithdrawing = true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any dialog still on screen before the activity goes away.
        if (confirmDialog?.isShowing == true) confirmDialog?.dismiss()
        if (notEnoughDialog?.isShowing == true) notEnoughDialog?.dismiss()
    }

    private fun onConfirmCancelClick() {
        confirmDialog?.dismiss()
        confirmDialog = null
    }

    /**
     * Runs on the main thread and passes the login code carried by CodeHolder to the presenter to
     * be exchanged for an access token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginCallback(loginCallbackEvent: CodeHolder) {
        presenter?.requestAccessToken(loginCallbackEvent.code)
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter?.reLoadData()
    }

    override fun showMoney(weChatOverMoney: WeChatOverMoney, quotaMsg: String) {
        totalMoney = weChatOverMoney.money
        // Example: money 1234 becomes 12.34. A non-empty quotaMsg is also shown in a one-button
        // dialog.
        mTvWeChatMoney.text = "￥" + NumberUtils.formatDouble(totalMoney * 1.0 / 100, 2)
        updateExtractButton()
        if (quotaMsg.isNotEmpty()) {
            DialogUtils.showCertainDialog(
                this,
                message = quotaMsg,
                certainStr = resources.getString(R.string.we_chat_i_know)
            )
        }
    }

    override fun showDetail(weChatMoney: WeChatMoney) {
        totalMoney = weChatMoney.money
        notWithdrawMoney = weChatMoney.notWithdrawMoney

        mTvWeChatMoney.text = "￥" + NumberUtils.formatDouble(weChatMoney.money * 1.0 / 100, 2)

        // The not-withdrawable label is shown only for a positive amount, but its text is set in
        // every case.
        if (notWithdrawMoney > 0) mTvNotWithdrawMoney.visibility = View.VISIBLE
        else mTvNotWithdrawMoney.visibility = View.GONE
        mTvNotWithdrawMoney.text =
            NumberUtils.formatDouble(
                notWithdrawMoney * 1.0 / 100,
                2
            ) + "元不可提现"

        updateExtractButton()
        // The history action is added only when haveWithdraw is true; on tap it opens the list
        // only if ContextCompatHelper reports the app active, else shows a failure toast.
        if (weChatMoney.haveWithdraw) {
            titleBarView.setActionTextRes(
                R.string.we_chat_extract_list
            ) {
                if (ContextCompatHelper.isAppActive(
                        BrBaseModuleApplication.initModule()
                    )
                ) {
                    startActivity(Intent(this@WeChatExtractActivity, WeChatExtractListActivity::class.java))
                } else {
                    ToastUtil.showFailure()
                }
            }
        }
    }

    override fun showSummary(data: WxConfigEntity) {
        // Title and body are hidden together when the tip is null or empty.
        if (data.tip.isNullOrEmpty()) {
            mTvInstructionTitle.visibility = View.GONE
            mTvInstruction.visibility = View.GONE
        } else {
            mTvInstructionTitle.visibility = View.VISIBLE
            mTvInstruction.visibility = View.VISIBLE
            mTvInstruction.text = data.tip
        }
    }

    /**
     * With stored WeChat user data that has an openid, sends its profile fields to the presenter,
     * replacing missing fields with empty strings and adding the whole object as JSON. Without
     * that data, or with an empty openid, it starts a WeChat login instead.
     */
    override fun showWaiting() {
        weChatBindInfo?.let {
            if (!it.openid.isNullOrEmpty()) {
                // The openid elvis return exits showWaiting itself, though the enclosing check
                // already rules out a null openid.
                presenter?.updateUserInfo(
                    it.openid ?: return,
                    it.nickname ?: "",
                    it.city ?: "",
                    it.province ?: "",
                    it.country ?: "",
                    GenderConverter.toGenderCode((it.sex).toString()),
                    it.headimgurl ?: "",
                    Gson().toJson(weChatBindInfo)
                )
            } else if (WeChatLoginHelper.checkWeChatAvailable()) {
                WeChatLoginHelper.sendLoginRequest()
            }

        } ?: run {
            if (WeChatLoginHelper.checkWeChatAvailable()) {
                WeChatLoginHelper.sendLoginRequest()
            }
        }
    }


    /**
     * Only stores the data; nothing is sent until showWaiting runs.
     */
    override fun showHeader(header: WeChatUserResponse?) {
        weChatBindInfo = header
    }

    /**
     * Caches head and name so the next initView can show the row at once, then refreshes the row.
     */
    override fun showStatus(weChatBinds: WeChatBind) {
        SpManager.getInstance().putString(
            "sp_we_chat_head", weChatBinds.head
        )
        SpManager.getInstance().putString(
            "sp_we_chat_name", weChatBinds.name
        )
        weChatNickname = weChatBinds.name.toString()
        mIvWeChatIcon.setHeaderUrl(
            weChatBinds.head,
            null,
            weChatBinds.name
        )
        mTvWeChatName.text = weChatBinds.name
        mRlWeChatBind.visibility = View.VISIBLE
        if (!isWithdrawing) {
            // Example: total 500 with 500 not withdrawable gives 0, so the not-enough dialog
            // opens; 800 with 500 would open the confirm dialog for 3.00.
            if (totalMoney - notWithdrawMoney <= 0) {
                showNotEnoughDialog()
            } else {
                showConfirmExtractDialog()
            }
        }
    }

    private fun showNotEnoughDialog() {
        // A second call while the dialog is open is ignored.
        if (notEnoughDialog != null) return
        notEnoughDialog = DialogUtils.showCertainDialog(
            this,
            title = resources.getString(com.ralnevex.common.R.string.br_hint),
            message = resources.getString(R.string.we_chat_balance_not_enough),
            certainStr = resources.getString(com.ralnevex.common.R.string.br_i_know),
            dismissListener = { onNotEnoughDialogDismiss() }
        )
    }

    private fun showConfirmExtractDialog() {
        if (confirmDialog != null) return
        // The format string receives the withdrawable amount with two decimals and the WeChat
        // nickname saved by showStatus.
        val message =
            String.format(
                resources.getString(R.string.we_chat_balance_extracts_next),
                NumberUtils.formatDouble((totalMoney - notWithdrawMoney) * 1.0 / 100, 2),
                weChatNickname
            )
        // The cancel button and back or outside cancel both clear confirmDialog, so a later
        // showStatus can open it again.
        confirmDialog = DialogUtils.showConfirmDialog(
            this,
            message = message,
            btnCancel = resources.getString(R.string.we_chat_extract_cancel_money),
            btnConfirm = resources.getString(R.string.we_chat_extract_confirm),
            okClickListener = { onConfirmExtractClick() },
            cancelClickListener = { onConfirmCancelClick() },
            onCancelListener = { onConfirmDialogCancel() }
        )
    }

    private fun onConfirmDialogCancel() {
        confirmDialog?.dismiss()
        confirmDialog = null
    }

    private fun onNotEnoughDialogDismiss() {
        notEnoughDialog?.dismiss()
        notEnoughDialog = null
    }

    private fun onConfirmExtractClick() {
        // Sends the withdrawable amount in the same integer unit as the balance; the dialog is
        // closed right after the request is handed to the presenter.
        presenter?.withdrawWeChatMoney(totalMoney - notWithdrawMoney)
        confirmDialog?.dismiss()
        confirmDialog = null
        
    }

    private fun updateExtractButton() {
        // A difference of exactly zero shows the default label and disables the button; any other
        // value shows the amount, e.g. 250 becomes 2.50 with a withdrawable suffix.
        val extractMoney: Int = totalMoney - notWithdrawMoney
        if (extractMoney == 0) {
            mTvWeChatExtract.setText(R.string.we_chat_balance_extract)
        } else {
            mTvWeChatExtract.text =
                NumberUtils.formatDouble(extractMoney * 1.0 / 100, 2) + "可提现"
        }
        mTvWeChatExtract.setEnabled(extractMoney != 0)
    }

    /**
     * Layout inflated for this screen.
     */
    override fun getLayoutId2(): Int {
        return R.layout.activity_we_chat_extrect
    }

    /**
     * Supplies the bound main container as the content view.
     */
    override fun getContentView(): View {
        return mMain
    }

    /**
     * Creates the presenter, passing this activity as its view.
     */
    override fun createPresenter(): WeChatExtractPresenter? {
        return WeChatExtractPresenter(this)
    }
}
