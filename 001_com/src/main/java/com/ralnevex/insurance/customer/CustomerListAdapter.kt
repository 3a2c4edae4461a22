/*
 * Binds each InviteRecordEntity to a list row: header, gender icon, name, a time label picked from
 * the record's level types, the formatted time, an activation badge and an optional
 * activation-source line. The invite-activate button appears only when both level types are 1, and
 * it is hidden whenever the shared invite status is false. Taps on the row and on the phone-visit
 * button go to the two listener lambdas. Taps on the invite-activate button go to
 * AgentInviteCloudActivateHelper.handleInviteData along with the loading view.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.helper.AgentInviteCloudActivateHelper
import com.ralnevex.widget.BrHeaderView

class CustomerListAdapter(
    layoutRes: Int,
    list: MutableList<InviteRecordEntity>?,
    private val showActiveSource:Boolean,
    private val mvpView: LoadingView,
    private val phoneVisitListener: (item: InviteRecordEntity) -> Unit,
    private val itemClickListener: (item: InviteRecordEntity) -> Unit) : BaseListAdapter2<InviteRecordEntity, BaseViewHolder2>(layoutRes, list) {

    override fun convert(helper: BaseViewHolder2, item: InviteRecordEntity) {
        // 头像
        helper.getView<BrHeaderView>(R.id.bhv_header).setHeaderUrl(item.head, item.customerId, item.name)
        helper.getView<ImageView>(R.id.iv_gender).setImageResource(ImageLoader.getGenderIcon(item.sex))
        helper.getView<TextView>(R.id.tv_name).text = item.name
        // 时间
        val timeDescView = helper.getView<TextView>(R.id.tv_time_desc)
        // Reset to visible on every bind, because rows are reused and an earlier record may have
        // hidden it.
        timeDescView.visibility = View.VISIBLE
        val btnView = helper.getView<TextView>(R.id.tv_invite_activate)
        // Every branch sets the button's visibility, so a reused row never keeps a stale state.
        // For example, oneLevelType 1 with twoLevelType 2 shows the ask-for time label but no
        // button.
        when(item.oneLevelType){
            1 -> {
                when(item.twoLevelType) {
                    1 -> {
                        timeDescView.text = mContext.getString(R.string.br_m_insurance_ask_for_time)
                        btnView.visibility = View.VISIBLE
                    }
                    2 -> {
                        timeDescView.text = mContext.getString(R.string.br_m_insurance_ask_for_time)
                        btnView.visibility = View.GONE
                    }
                    3 -> {
                        timeDescView.text = mContext.getString(R.string.br_m_insurance_ask_for_time)
                        btnView.visibility = View.GONE
                    }
                    else -> {
                        timeDescView.visibility = View.GONE
                        btnView.visibility = View.GONE
                    }
                }
            }
            2 -> {
                timeDescView.text = mContext.getString(R.string.br_m_insurance_activate_time)
                btnView.visibility = View.GONE
            }
            3 -> {
                timeDescView.text = mContext.getString(R.string.br_m_insurance_activate_time)
                btnView.visibility = View.GONE
            }
            4 -> {
                timeDescView.text = mContext.getString(R.string.br_m_insurance_face_touch_time)
                btnView.visibility = View.GONE
            }
            else -> {
                timeDescView.visibility = View.GONE
                btnView.visibility = View.GONE
            }
        }
        // Only a status value equal to false forces the button hidden. Otherwise the choice made
        // by the branches above stands.
        if(AgentInviteCloudActivateHelper.getInviteStatus().value == false){
            btnView.visibility = View.GONE
        }
        helper.getView<TextView>(R.id.tv_time).text = DateFormatUtils.formatFullDateTime(item.time)
        // 激活状态
        helper.setVisible(R.id.tv_type, item.loginActivateStatus == 1)

        val phoneVisitBtn = helper.getView<TextView>(R.id.tv_phone_visit)
        // Listeners are set again on each bind so their closures capture this row's current item,
        // not one bound earlier.
        phoneVisitBtn.setOnClickListener {
            phoneVisitListener.invoke(item)
        }

        helper.itemView.setOnClickListener {
            itemClickListener.invoke(item)
        }
        btnView.setOnClickListener {
            AgentInviteCloudActivateHelper.handleInviteData(mvpView, item)
        }
        val tvActiveSource = helper.getView<TextView>(R.id.tv_active_source)
        // Visibility is always set so that reused rows follow the adapter-wide flag. The text is
        // filled only when the line is shown.
        tvActiveSource.visibility = if(showActiveSource) View.VISIBLE else View.GONE
        if(showActiveSource){
            tvActiveSource.text = "激活来源: ${item.activateSourceLabel}"
        }
    }
}
