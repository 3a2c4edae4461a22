/*
 * Binds agent rows on the login invite list. Each row shows an optional section title and divider,
 * an avatar, a name, a gender icon and a location name, plus phone, WeChat QR and apply actions.
 * Every click goes through ClickGuard first. Apply requests go back to the owner through
 * activeCallback. Rows that were already applied for show a disabled button, with an overlay that
 * answers taps with a toast.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.main.R
import com.ralnevex.main.function.settings.activity.WeChatQrActivity

class LoginInviteAgentAdapter(
    data: MutableList<AgentItem>,
    private val activeCallback: (AgentItem) -> Unit
) : BaseItemAdapter<AgentItem, BaseViewHolder3>(
    R.layout.item_login_invite_active_agent,
    data
) {

    /**
     * Only "M" and "F" get an icon: the day theme uses the common module's mipmaps and any other
     * theme uses the white variants. Null or any other value gets a transparent drawable, so a
     * recycled view does not keep an old icon. convert uses the default, which gives the day
     * icons.
     */
    fun getGenderIcon(sex: String?, isDayTheme: Boolean = true): Int {
        return if (sex == "M") {
            if (isDayTheme) com.ralnevex.common.R.mipmap.br_ic_male else R.mipmap.br_ic_male_white
        } else if (sex == "F") {
            if (isDayTheme) com.ralnevex.common.R.mipmap.br_ic_female else R.mipmap.br_ic_female_white
        } else {
            R.drawable.br_bg_transparent
        }
    }

    override fun convert(helper: BaseViewHolder3, item: AgentItem) {
        val tip = helper.getView<TextView>(R.id.tip)
        // A null or empty title hides both the tip and the divider below it, so they always change
        // together.
        tip.visibility =
            if (item.title?.isNotEmpty() == true) View.VISIBLE else View.GONE
        tip.text = item.title

        val divider = helper.getView<View>(R.id.divider)
        divider.visibility =
            if (item.title?.isNotEmpty() == true) View.VISIBLE else View.GONE

        val agentHeader = helper.getView<ImageView>(R.id.agentHeader)
        agentHeader.loadImagePlaceholder(
            item.head,
            com.ralnevex.common.R.mipmap.br_ic_agent_head_def
        )
        helper.getView<TextView>(R.id.agentName).text = item.name

        val agentGender = helper.getView<ImageView>(R.id.agentGender)
        val genderIcon = getGenderIcon(item.sex)
        agentGender.setImageResource(genderIcon)

        val agentCompany = helper.getView<TextView>(R.id.agentCompany)
        // With more than three locations, the third entry's name is shown; otherwise the first
        // one's. For example, four entries show index 2, two entries show index 0, and a null or
        // empty list sets null text.
        agentCompany.text =
            if ((item.locationList?.size ?: 0) > 3) item.locationList?.getOrNull(2)?.name
            else item.locationList?.getOrNull(0)?.name

        val rl_phone_call = helper.getView<View>(R.id.rl_phone_call)
        rl_phone_call?.setOnClickListener {
            if (ClickGuard.isNotFastClick()) {
                // The dial only happens when both the view's context and the agent's phone are
                // non-null.
                rl_phone_call.context?.let { it1 -> item.phone?.let { it2 -> it1.callPhone(it2) } }
            }
        }

        val rl_we_chat = helper.getView<View>(R.id.rl_we_chat)
        // The row is hidden when qrCode is null or empty. Its click also needs the context to be
        // an Activity before it opens the QR screen.
        rl_we_chat.visibility =
            if (item.qrCode?.isNotEmpty() == true) View.VISIBLE else View.GONE
        rl_we_chat.setOnClickListener {
            if (ClickGuard.isNotFastClick()) {
                (rl_we_chat.context as? Activity)?.let { it1 ->
                    item.qrCode?.let { it2 ->
                        WeChatQrActivity.start(
                            it1,
                            it2
                        )
                    }
                }
            }
        }

        val activeTv = helper.getView<TextView>(R.id.active)
        // Only hasApply == true counts as applied, so null or false keeps the button enabled with
        // the apply label.
        activeTv.isEnabled = item.hasApply != true
        activeTv.text = if (item.hasApply == true) "已发送申请" else "申请认证"
        activeTv.setOnClickListener {
            if (ClickGuard.isNotFastClick()) {
                activeCallback.invoke(item)
            }
        }

        val activeDisableClickHandler = helper.getView<View>(R.id.activeDisableClickHandler)
        // A disabled TextView fires no click listener, so this overlay is shown only then, to
        // catch taps and show the repeat-apply toast.
        activeDisableClickHandler.visibility = if (activeTv.isEnabled) View.GONE else View.VISIBLE
        activeDisableClickHandler.setOnClickListener {
            if (ClickGuard.isNotFastClick()) {
                ToastUtils2.showToast(this, "请勿重复申请~")
            }
        }
    }
}
