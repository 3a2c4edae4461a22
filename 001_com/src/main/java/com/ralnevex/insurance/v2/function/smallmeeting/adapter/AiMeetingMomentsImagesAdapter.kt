/*
 * Binds a list of image URL strings to rows that show a rounded thumbnail and an optional lock
 * badge, and opens a full-screen previewer when a thumbnail is tapped. A tap hands the previewer a
 * copy of the adapter's data, the tapped position and the host RecyclerView, and lets it save an
 * image through the hosting Activity. The caller's callback runs after the previewer is shown.
 * lockVisible is read when a row is bound and again on each tap, so rows must be rebound for a
 * change to show.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.helper.SaveImageToGalleryHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseListAdapter2
import com.ralnevex.insurance.customer.BaseViewHolder2
import com.ralnevex.insurance.customer.ClickGuard
import com.shared.ImagePreviewer
import com.ralnevex.insurance.customer.loadRounded

internal class AiMeetingMomentsImagesAdapter(
    private val images: RecyclerView,
    private val photoClickCallback: () -> Unit
): BaseListAdapter2<String, BaseViewHolder2>(
    R.layout.br_m_insurance_item_ai_meeting_moments_images,
    mutableListOf()
) {

    /**
     * Drives both the row lock badge and the previewer's lock icon, which is passed as 0 when this
     * is false.
     */
    var lockVisible = false

    override fun convert(holder: BaseViewHolder2?, item: String?, position: Int) {
        super.convert(holder, item, position)
        holder?.getView<ImageView>(R.id.image)?.run {
            // If the row has no lock view, binding stops here, so the thumbnail is neither loaded
            // nor clickable.
            val lock = holder.getView<ImageView>(R.id.lock) ?: return
            lock.visibility = if (lockVisible) View.VISIBLE else View.GONE
            loadRounded(item, com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249)
            setOnClickListener {
                if (ClickGuard.allowClick()) {
                    ImagePreviewer.setImages(data.toMutableList())
                        .setOnSaveImageListener { _, url ->
                            (context as? Activity)?.let {
                                SaveImageToGalleryHelper.saveImage(it, url)
                            }
                        }
                        .setRecyclerView(images)
                        .setCurrentPosition(position)
                        .setLockIcon(if (lockVisible) R.mipmap.br_m_insurance_ic_ai_meeting_moments_image_details_lock else 0)
                        .setImageLoader(object : com.shared.ImagePreview.ImageLoader {
                            override fun loadImage(iv: ImageView, url: String) {
                                iv.loadRounded(url, com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249)
                            }
                        })
                        .show(images.context as AppCompatActivity)
                    // Runs only for taps that ClickGuard allows.
                    photoClickCallback.invoke()
                }
            }
        }
    }

    fun convertPartial(holder: BaseViewHolder2?, item: String?) {

    }
}
