/*
 * Binds practice-card entries into list rows. Each row gets a title in a custom font, an
 * "@"-prefixed author name, a cover image and a blurred copy of that cover as its background.
 * Clicks pass the item and its position to the callback given at construction. The cover URL is
 * chosen by contentType. The blur is built on the IO dispatcher and applied on the main thread
 * only if the background view's tag still holds the same URL, so a row rebound to another item
 * drops a blur meant for the earlier one.
 */
package com.ralnevex.insurance.v2.function.practicecard.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ralnevex.common.R.color
import com.ralnevex.common.R.font
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.CardData as AiPracticeEntity
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.BaseListAdapter
import com.ralnevex.insurance.customer.ViewHolder
import com.shared.BlurRequest
import com.ralnevex.insurance.customer.launchInScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList

class AiPracticeCardListAdapter(
    val onItemClick: (AiPracticeEntity, Int) -> Unit,
) : BaseListAdapter<AiPracticeEntity>(ArrayList()) {
    override fun onBindItem(holder: ViewHolder?, item: AiPracticeEntity?, position: Int) {
        // The listener is replaced on every bind and captures this item and position; a null item
        // yields a listener that does nothing.
        holder?.itemView?.setOnClickListener { if (item != null) onItemClick.invoke(item, position) }
        holder?.getView<TextView>(R.id.tv_title)?.apply {
            text = item?.contentInfo?.title
            context?.apply { typeface = ResourcesCompat.getFont(this, font.dyzgt) }

        }
        holder?.getView<TextView>(R.id.tv_auth_name)?.apply {
            text = item?.contentInfo?.authName?.let { "@$it" }
        }

        val iv = holder?.getView<ImageView>(R.id.iv_cover)
        val ivBg = holder?.getView<ImageView>(R.id.iv_bg)
        // Clearing the image and tag first keeps a recycled row from showing the previous item's
        // blur, and makes any blur still in flight for that item fail its tag check.
        ivBg?.setImageResource(android.R.color.transparent)
        ivBg?.setTag(R.id.iv_bg, null)
        // Types 3, 4 and 5 use the image URL in the else branch; type 2 uses a video poster; any
        // other type, including missing contentInfo, clears the cover and leaves the background
        // transparent.
        if (item?.contentInfo?.contentType != 4 && item?.contentInfo?.contentType != 3 && item?.contentInfo?.contentType != 5) {
            if (item?.contentInfo?.contentType == 2) {
                // If videoUrl is null, empty or ends with ".mp4", the poster is imageUrl with the
                // snapshot query appended; otherwise videoUrl itself is loaded as the image.
                val posterImg =
                    if (item!!.contentInfo!!.videoUrl.isNullOrEmpty() || item.contentInfo!!.videoUrl.endsWith(".mp4")) "${item.contentInfo!!.imageUrl}?x-oss-process=video/snapshot,t_0,f_jpg"
                    else item.contentInfo!!.videoUrl
                AvatarLoader.loadBitmapInto(posterImg, iv)
                // The tag records which URL this row expects, so the main-thread step below can
                // reject a late result.
                ivBg?.setTag(R.id.iv_bg, posterImg)
                context.launchInScope(Dispatchers.IO) {
                    val bitmap = AvatarLoader.getBitmap(posterImg)
                    // An undecodable or zero-sized bitmap is skipped, leaving the background
                    // transparent.
                    if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                        val blurred = BlurRequest.with(context)
                            .radius(25)
                            .sampling(4)
                            .overlayColor(
                                ContextCompat.getColor(
                                    context,
                                    color.br_white_a50
                                )
                            )
                            .build()
                            .blurBitmap(bitmap)
                        // Equality with the tag is checked on the main thread. If the row was
                        // rebound meanwhile, its tag is null or another URL, and the blurred
                        // bitmap is discarded.
                        withContext(Dispatchers.Main) { if (ivBg?.getTag(R.id.iv_bg) == posterImg) ivBg?.setImageBitmap(blurred) }
                    }
                }
            } else {
                iv?.setImageDrawable(null)
            }
        } else {
            item?.contentInfo?.imageUrl?.apply {
                val url =
                    if (this.contains(",")) this.split(",")[0] else this
                AvatarLoader.loadBitmapInto(
                    url,
                    iv
                )
                // As in the video branch, the tag pins the expected URL for the check at the end
                // of the coroutine.
                ivBg?.setTag(R.id.iv_bg, url)
                context.launchInScope(Dispatchers.IO) {
                    val bitmap = AvatarLoader.getBitmap(url)
                    if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                        val blurred = BlurRequest.with(context)
                            .radius(25)
                            .sampling(4)
                            .overlayColor(
                                ContextCompat.getColor(
                                    context,
                                    color.br_white_a50
                                )
                            )
                            .build()
                            .blurBitmap(bitmap)
                        withContext(Dispatchers.Main) { if (ivBg?.getTag(R.id.iv_bg) == url) ivBg?.setImageBitmap(blurred) }
                    }
                }
            }

        }
    }

    override fun convert(holder: ViewHolder?, item: AiPracticeEntity?) {

    }

    /**
     * View types 1 and 3 share the customer-list layout, 2 uses the share-activity layout and 4
     * the clue-customer layout. Both -4 and any unlisted value use the default list layout.
     */
    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return when (viewType) {
            -4 -> {
                createDefaultViewHolder(parent, R.layout.br_m_insurance_item_practice_card_list)!!
            }

            1 -> {
                createDefaultViewHolder(
                    parent, R.layout.br_m_insurance_item_practice_card_customer_list
                )!!
            }

            2 -> {
                createDefaultViewHolder(
                    parent, R.layout.br_m_insurance_item_practice_card_share_activity
                )!!
            }

            3 -> {
                createDefaultViewHolder(
                    parent, R.layout.br_m_insurance_item_practice_card_customer_list
                )!!
            }

            4 -> {
                createDefaultViewHolder(
                    parent, R.layout.br_m_insurance_item_practice_card_clue_customer
                )!!
            }

            else -> {
                createDefaultViewHolder(parent, R.layout.br_m_insurance_item_practice_card_list)!!
            }
        }
    }

    override fun getRealItemViewType(position: Int): Int {
        data[position].contentInfo?.flag?.toInt()
        // Every item uses the default list layout
        return -4

    }

}
