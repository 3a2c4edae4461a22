/*
 * List adapter that shows each RadioEntity's answer as a thumbnail and title, plus a play
 * indicator. The indicator is visible only when the answer's answerId equals the id from the
 * IdProvider set through setIdProvider.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.main.R

class PlayerMoreAdapter: BaseListAdapter<RadioEntity>(R.layout.itme_detail_player_more, mutableListOf()) {
    var loadingView: IdProvider? = null

    override fun convert(holder: ViewHolder, moreEntity: RadioEntity) {
        // These stay null when the entity has no answer. A bound row then gets its title cleared
        // and the default image loaded, so nothing carries over from an earlier binding.
        var litimg: String? = null
        var title: String? = null
        var ansSelected = false
        val answer = moreEntity.answer
        if (answer != null) {
            if (answer.answerId == loadingView?.id()) {
                ansSelected = true
            }
            litimg = answer.litimg
            title = answer.title
        }
        holder.getView<View>(R.id.ll_play).visibility = if (ansSelected) View.VISIBLE else View.GONE

        val litImgView = holder.getView<ImageView>(R.id.iv_litimg)
        // A null or empty thumbnail URL loads the default drawable directly instead of going
        // through the center-crop loader.
        if (!TextUtils.isEmpty(litimg)) {
            AvatarLoader.loadArgbCenterCrop(litimg, R.mipmap.default_expert_desc, R.mipmap.default_expert_desc, litImgView)
        } else {
            AvatarLoader.loadResourceImage(R.mipmap.default_expert_desc, litImgView)
        }
        holder.getView<TextView>(R.id.tv_title).text = title
    }

    fun setIdProvider(provider: IdProvider?) {
        this.loadingView = provider
    }

    interface IdProvider {
        fun id() : Long
    }

}
