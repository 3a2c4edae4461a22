/*
 * Binds each MeetingSignInInfoEntity to a sign-in row showing the avatar header, the name and a
 * masked phone number, and makes the sign-info area open the entity's supplyUrl with its signId
 * appended as signDetailId. The adapter starts with an empty list.
 */
package com.app

import com.ralnevex.insurance.customer.BaseListAdapter2
import com.ralnevex.insurance.customer.BaseViewHolder2
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.MeetingSignInInfoEntity
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.appendQuery
import android.view.View
import android.widget.TextView
import com.ralnevex.insurance.R
import com.ralnevex.widget.BrHeaderView

class MeetingSignInAdapter : BaseListAdapter2<MeetingSignInInfoEntity, BaseViewHolder2>(
    R.layout.br_m_insurance_item_ai_meeting_moments_sign_in,
    arrayListOf()
) {
    override fun convert(helper: BaseViewHolder2, item: MeetingSignInInfoEntity) {
        val header = helper.getView<BrHeaderView>(R.id.header)
        val name = helper.getView<TextView>(R.id.name)
        val phone = helper.getView<TextView>(R.id.phone)
        val signInfo = helper.getView<View>(R.id.signInfo)

        header.setHeaderUrl(item.head, item.custId, item.name)
        name.text = item.name

        // Only the first three and last four digits are shown
        val mobile = item.phone.orEmpty()
        // For example 13812345678 becomes 138****5678; a null phone or one of four or fewer
        // characters shows nothing.
        val showPhone = if (mobile.length > 4) {
            mobile.substring(0, 3) + "****" + mobile.substring(mobile.length - 4)
        } else {
            ""
        }
        phone.text = showPhone

        signInfo.setOnClickListener {
            // The tap does nothing when ClickGuard rejects it or when supplyUrl is null or empty,
            // and that check also keeps the !! below from throwing.
            if (ClickGuard.allowClick() && !item.supplyUrl.isNullOrEmpty()) {
                UrlRouter.openUrlIfLoggedIn(
                    signInfo.context,
                    item.supplyUrl!!.appendQuery("signDetailId=${item.signId}")
                )
            }
        }
    }
}
