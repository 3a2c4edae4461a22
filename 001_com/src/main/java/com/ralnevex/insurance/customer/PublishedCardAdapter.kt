/*
 * Binds uploaded cards into list rows, showing the browse count, the cover and the review and
 * transcoding overlays picked from each card's status. refreshItems copies status, error message
 * and poster from processing updates onto cards with the same id, then redraws the whole list. Row
 * taps reach itemClick unless the card is transcoding or has failed, and the re-upload button
 * passes the card id to reUploadClick.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.practicecard.entities.CardState

class PublishedCardAdapter(
    val itemClick: (UgcCardData) -> Unit,
    private val reUploadClick: (Long) -> Unit
) : BaseListAdapter<UgcCardData>(
    R.layout.br_m_insurance_item_published_card_list, mutableListOf()
) {

    @SuppressLint("NotifyDataSetChanged")
    fun refreshItems(list: List<UgcProcessData>) {
        var hasChange = false
        list.forEach {
            // An update without an id uses -1, so it matches a card only if that card's cardId is
            // -1.
            val id = it.id ?: -1
            val find = this.data.find { it1 -> it1.cardId == id }
            find?.apply {
                this.status = it.status
                this.errorMsg = it.errorMsg
                this.posterImg = it.posterImg
            }
            // hasChange is set for every update, matched or not, so any non-empty list triggers a
            // full redraw.
            hasChange = true
        }
        if (hasChange) {
            notifyDataSetChanged()
        }
    }

    override fun convert(holder: ViewHolder, item: UgcCardData?) {

        holder.itemView.setOnClickListener {
            if (item?.status != CardState.CONTENT_VIOLATION.code && item?.status != CardState.TRANSCODING_FAILED.code
                && item?.status != CardState.TRANSCODING.code){
                item?.let {
                    itemClick(it)
                }
            }
        }

        (holder.getView(R.id.tv_play_num) as TextView).text =
            (item?.browseCount ?: 0).toString()

        AvatarLoader.loadImageAutoGif(
            item?.posterImg, holder.getView(R.id.iv_cover)
        )

        val stateState = holder.getView<ImageView>(R.id.iv_state)
        if (item?.status == CardState.REFUSE.code) {
            stateState?.visibility = View.VISIBLE
            // Within the refused state, approveType 1 shows the removed icon and any other value
            // shows the refused icon.
            if (item?.approveType != 1) {
                //被拒绝
                stateState?.setImageResource(R.mipmap.br_m_insurance_icon_publish_card_refuse)
            } else {
                stateState?.setImageResource(R.mipmap.br_m_insurance_icon_publish_card_removed)
            }
        } else if (item?.status == CardState.REVIEWING.code && item?.approveType != 1) {
            stateState?.visibility = View.VISIBLE
            //审核中
            stateState?.setImageResource(R.mipmap.br_m_insurance_icon_publish_card_reviewing)
        } else {
            stateState?.visibility = View.GONE
        }


        holder.getView<View>(R.id.transcoding).visibility =
            if (item?.status == CardState.TRANSCODING.code) View.VISIBLE else View.GONE

        val transcodingFailed = holder.getView<View>(R.id.transcoding_failed)
        val reUpload = holder.getView<View>(R.id.reUpload)
         val failReason = holder.getView<TextView>(R.id.failReason)


        // Failed transcoding and content violation share one failure overlay, with errorMsg as its
        // reason text.
        transcodingFailed.visibility =
            if ( item?.status == CardState.TRANSCODING_FAILED.code
                || item?.status == CardState.CONTENT_VIOLATION.code
            ) View.VISIBLE else View.GONE

        failReason.text = item?.errorMsg

        reUpload.setOnClickListener{
            // Re-upload fires only when ClickGuard.allowClick returns true and the card has a
            // non-null cardId.
            if ( ClickGuard.allowClick() ){
                item?.cardId?.let {
                    reUploadClick(it)
                }
            }
        }

    }

}
