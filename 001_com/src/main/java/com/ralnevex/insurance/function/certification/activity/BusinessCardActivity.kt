/*
 * Shows the agent's business card and lets the agent change the gender before saving it. initData
 * asks BusinessCardPresenter to load the card, and showCardInfo fills the views and sets sex from
 * the loaded value. The gender tab opens a SelectDialog whose pick goes to GenderSelectListener,
 * and the save button sends only headPath and sex through saveCardInfo. A successful save shows a
 * toast and closes the page, and onCertificationSuccess reloads the card.
 */
package com.ralnevex.insurance.function.certification.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lantemex.AvatarLoader
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.TeamParamEntity
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.VCardInfoEntity
import com.ralnevex.insurance.function.certification.mvp.BusinessCardPresenter
import com.ralnevex.insurance.function.certification.mvp.BusinessCardView
import com.ralnevex.widget.dialog.SelectDialog
import kotterknife.bindOptionalView
import kotlin.jvm.internal.Ref
import java.util.ArrayList

/**
 * 我的名片：展示业务人员名片信息，可修改性别后保存。
 */
class BusinessCardActivity : BaseActivity<BusinessCardPresenter>(), BusinessCardView {

    companion object {
        /**
         * Starts the page with no extras; everything the page shows comes from its own load.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, BusinessCardActivity::class.java))
        }
    }

    private val mCard: View? by bindOptionalView(R.id.ll_card)
    private val ivHead: ImageView? by bindOptionalView(R.id.iv_head)
    private val tvName: TextView? by bindOptionalView(R.id.tv_name)
    private val tvPhone: TextView? by bindOptionalView(R.id.tv_phone)
    private val tvTitle: TextView? by bindOptionalView(R.id.tv_title)
    val tvSex: TextView? by bindOptionalView(R.id.tv_sex)
    private val tvSave: TextView? by bindOptionalView(R.id.tv_save)

    /** "M" or "F"; set by the gender picker and sent on save. */
    var sex: String? = null

    /** The uploaded head image key, sent on save once set. */
    private var headPath: String? = null

    /**
     * The list order matches the sex codes in both directions: "M" is index 0 and "F" is index 1,
     * both for the picker's preselection and in showCardInfo.
     */
    private val sexNames = listOf("男", "女")

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_business_card

    override fun getContentView(): View? = mCard

    override fun createPresenter(): BusinessCardPresenter = BusinessCardPresenter(this)

    override fun initView() {
        titleBarView.setTitle("我的名片")
        tvSex?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // Holds the index to preselect: 0 for "M", 1 for "F", and null when sex is unset
                // or any other value, so the picker then opens with nothing marked. The same
                // holder goes to GenderSelectListener along with the activity.
                val selected = Ref.ObjectRef<Int>().apply {
                    element = when (sex) {
                        "M" -> 0
                        "F" -> 1
                        else -> null
                    }
                }
                // build() may return null, and then no dialog shows.
                SelectDialog.Builder(this)
                    .setItems(sexNames)
                    .setSelectedIndex(selected.element)
                    .setItemClickCallback(GenderSelectListener(selected, this))
                    .build()
                    ?.show()
            }
        }
        // Sends headPath and sex as they are at tap time, and either may be null;
        // ClickGuard.allowClick gates repeated taps here as it does on the gender tab.
        tvSave?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // Head image, name, sex, phone, work years, title, resume, image, QR code, career tags:
                // only what this page edits is sent, the rest stays as it is.
                presenter?.saveCardInfo(headPath, null, sex, null, null, null, null, null, null, null)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter?.loadCardInfo()
    }

    override fun showCardInfo(info: VCardInfoEntity) {
        AvatarLoader.loadCircleWithPlaceholder(
            info.head, com.ralnevex.common.R.mipmap.br_ic_agent_head_def,
            com.ralnevex.common.R.mipmap.br_ic_agent_head_def, ivHead
        )
        tvName?.text = info.name
        tvPhone?.text = info.phone
        tvTitle?.text = info.title
        // Because sex starts from the server value, a save without a new pick sends the loaded
        // value back rather than null.
        sex = info.sex
        // Any code other than "M" or "F", null included, leaves the text blank.
        tvSex?.text = when (info.sex) {
            "M" -> sexNames[0]
            "F" -> sexNames[1]
            else -> ""
        }
    }

    override fun showHeadImage(type: Int, path: String) {
        // Only stores the key; the value is sent when the save button is tapped.
        headPath = path
    }

    override fun onCertificationSuccess() {
        // The reload refreshes the card from the server through showCardInfo.
        presenter?.loadCardInfo()
    }

    override fun checkError(errorInfo: String?, locationList: ArrayList<TeamParamEntity>?, authPhone: String?) {
        ToastUtil.showToast(errorInfo)
    }

    override fun onSaveSuccess() {
        ToastUtil.showToast("保存成功")
        finish()
    }

    override fun showAuthFail() {
        ToastUtil.showToast("认证失败")
    }
}
