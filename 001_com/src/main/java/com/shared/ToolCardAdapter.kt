package com.shared

import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseQuickAdapter
import com.ralnevex.insurance.customer.BaseViewHolder3
import com.ralnevex.insurance.customer.ManagementToolEntity
import com.ralnevex.insurance.customer.TagViewHolder
import com.ralnevex.insurance.customer.loadImage
import com.ralnevex.widget.viewswitcher.AutoLayoutView

/**
 * The management-tool cards under the two header tools of WisdomManageJYGJXFragment: title image,
 * first tag between its start/end backgrounds (alv_tag, which the fragment later cycles) and the
 * card's Lottie animation (lav_anim, played by the fragment's walk over the cards).
 */
class ToolCardAdapter(data: List<ManagementToolEntity>) :
    BaseQuickAdapter<ManagementToolEntity, BaseViewHolder3>(R.layout.br_m_insurance_item_wisdom_manage_jygjx, data) {

    override fun convert(helper: BaseViewHolder3, item: ManagementToolEntity) {
        helper.getView<ImageView>(R.id.iv_title)?.loadImage(item.toolNameIcon)
        helper.getView<LottieAnimationView>(R.id.lav_anim)?.let { anim ->
            anim.progress = 0f
            if (!item.androidAnimate.isNullOrEmpty()) {
                anim.setAnimationFromUrl(item.androidAnimate)
            }
        }
        val tag = item.tagContentList?.firstOrNull()
        val tagView = helper.getView<AutoLayoutView>(R.id.alv_tag)
        val visibility = if (tag == null) View.GONE else View.VISIBLE
        tagView?.visibility = visibility
        helper.getView<ImageView>(R.id.iv_tag_bg)?.let {
            it.visibility = visibility
            it.loadImage(item.tagStartIcon)
        }
        helper.getView<ImageView>(R.id.iv_tag_bg_end)?.let {
            it.visibility = visibility
            it.loadImage(item.tagEndIcon)
        }
        if (tag != null && tagView != null) {
            // The holder lives in the child's tag, as the fragment's setTagText expects.
            val child = tagView.currentView
            val holder = child?.tag as? TagViewHolder ?: TagViewHolder(child).also { child?.tag = it }
            holder.setTagContent(tag)
        }
    }
}
