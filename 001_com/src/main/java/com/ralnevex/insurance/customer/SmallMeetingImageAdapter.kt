/*
 * Binds image cells for a list of AbstractCompanionHolder items: a MeetingTypeTag shows a picture
 * with its delete area and pass/fail state, and a ZeroSpacingProvider shows the add icon. Each
 * bind sets the visibility of the add icon, the delete area and the failure hint by item kind,
 * then picks an image source. Taps on delete and on the image pass through ClickGuard and then
 * report the item's position to the callbacks given in the constructor.
 */
package com.ralnevex.insurance.customer

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.ralnevex.common.R.mipmap
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R.drawable
import com.ralnevex.insurance.R.id
import com.ralnevex.insurance.R.layout
import com.ralnevex.lib_dimens.R.dimen
import java.io.File

/**
 * collect img
 */
class SmallMeetingImageAdapter(
    private val onDeleteClick: (position: Int) -> Unit,
    private val onImageClick: (position: Int, item: AbstractCompanionHolder?) -> Unit
) : BaseListAdapter2<AbstractCompanionHolder, BaseViewHolder2>(layout.br_m_insurance_item_small_meeting_create_image) {

    override fun convert(holder: BaseViewHolder2?, item: AbstractCompanionHolder?) {
        val failedHint = holder?.getView<TextView>(id.tv_failed_hint)
        val imageErrorBorder = holder?.getView<ImageView>(id.iv_image_error_border)
        val addImage = holder?.getView<ImageView>(id.iv_add)

        val imgView = holder?.getView<ImageView>(id.iv_image)

        val delView = holder?.getView<LinearLayout>(id.ll_del)

        if (item is MeetingTypeTag){
            addImage?.isVisible = false
            delView?.isVisible = true

            // When isPass is false, the error border is shown and blockScenes appears as the hint
            // text.
            imageErrorBorder?.isVisible = !item.isPass
            failedHint?.isVisible = !item.isPass
            failedHint?.text = item.blockScenes

            // Prefer the local file while it still exists, otherwise fall back to the OSS path
            var imagePath: String? = ""
            // Example: empty localPath, ossPrefix "a" and ossPath "b.jpg" give "a/b.jpg"; with no
            // prefix, the bare ossPath is used.
            if (item.localPath.isNullOrEmpty())
                imagePath = if (item.ossPrefix.isNullOrEmpty()) item.ossPath else "${item.ossPrefix}/${item.ossPath}"
            else {
                val localFile = item.localPath?.let { File(it.toString()) }
                // A local path that is missing on disk or is not a regular file also falls back to
                // the OSS path.
                if (localFile == null || !(localFile.exists() && localFile.isFile)) {
                    imagePath =
                        if (item.ossPrefix.isNullOrEmpty()) item.ossPath else "${item.ossPrefix}/${item.ossPath}"
                } else {
                    imagePath = item.localPath.toString()
                }
            }

            AvatarLoader.loadCenterCropRounded(imagePath, mipmap.br_icon_def_xt_249_249, mipmap.br_icon_def_xt_249_249, InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x20), imgView)
        }else if(item is ZeroSpacingProvider){
            imgView?.setImageResource(drawable.br_m_insurance_bg_ffffff_3974ffborder_20round)
            addImage?.isVisible = true
            delView?.isVisible = false

            imageErrorBorder?.isVisible = false
            failedHint?.isVisible = false
        }

        // The position is looked up when the tap happens rather than at bind time, so it matches
        // the list after earlier removals.
        delView?.setOnClickListener {
                if (ClickGuard.allowClick()) onDeleteClick.invoke(getItemPosition(item))
        }

        imgView?.setOnClickListener {
            if (ClickGuard.allowClick()) onImageClick.invoke(/* position = */getItemPosition(item), /* item = */item)
        }
    }
}
