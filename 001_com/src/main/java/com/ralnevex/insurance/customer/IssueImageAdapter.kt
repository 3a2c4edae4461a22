/*
 * Binds each OssUploadTask to one item layout and picks the thumbnail size and image source from
 * the item's concrete subtype. Documents show a PPT or PDF icon, videos a rounded cover, images a
 * rounded crop of their path, and the empty placeholder an add tile. Visibility of the add,
 * delete, video and cover views is reset on every bind before the type branch, because holders are
 * recycled and keep the previous item's state. The three caller callbacks are gated by
 * ClickGuard.allowClick. They receive the item's position from getItemPosition, looked up when the
 * click happens. setViewWidth and setViewSize rewrite layout params on the spacer view and the
 * image.
 */
package com.ralnevex.insurance.customer

import android.media.MediaMetadataRetriever
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R

internal class IssueImageAdapter(
    private val deleteClick: (Int) -> Unit,
    private val imgClick: (Int, OssUploadTask) -> Unit,
    private val selectCoverClick: (Int, UgcVideoEntity) -> Unit,
) : BaseListAdapter2<OssUploadTask, BaseViewHolder2?>(R.layout.br_m_insurance_item_ai_practice_issue_image) {

    /**
     * The holder is nullable, so every view lookup and update is null-safe; with a null holder
     * nothing is bound.
     */
    override fun convert(holder: BaseViewHolder2?, item: OssUploadTask) {
        val vWidth = holder?.getView<View>(R.id.v_width)
        val vImage = holder?.getView<ImageView>(R.id.iv_image)
        val vVideo = holder?.getView<ImageView>(R.id.iv_video)
        val vAdd = holder?.getView<ImageView>(R.id.iv_add)
        val vDel = holder?.getView<LinearLayout>(R.id.ll_del)
        val selectCover = holder?.getView<TextView>(R.id.select_cover)
        // These defaults suit document, video and image rows; the placeholder branch below
        // overrides them.
        vAdd?.visibility = View.GONE
        vDel?.visibility = View.VISIBLE
        vVideo?.visibility = if (item is UgcVideoEntity) View.VISIBLE else View.GONE
        selectCover?.visibility = if (item is UgcVideoEntity) View.VISIBLE else View.GONE

        when (item) {
            is UgcDocumentEntity -> {
                // Documents get a narrower spacer (x47) and a smaller, non-square icon (x65 by
                // x71). The other types use the x145 spacer and an x163 square.
                setViewWidth(vWidth, InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x47))
                setViewSize(
                    vImage,
                    InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x65),
                    InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x71)
                )
                // Both PowerPoint MIME types map to the PPT icon; any other mimeType value falls
                // through to the PDF icon.
                val resId = when (item.mimeType) {
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                    "application/vnd.ms-powerpoint" -> {
                        R.mipmap.br_m_insurance_ic_ai_practice_issue_file_ppt
                    }

                    else -> R.mipmap.br_m_insurance_ic_ai_practice_issue_file_pdf
                }
                AvatarLoader.load(resId, vImage)
            }

            is UgcVideoEntity -> {
                setViewWidth(vWidth, InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x145))
                setViewSize(
                    vImage,
                    InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x163),
                    InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x163)
                )
                // Cover source order: the in-memory coverBitmap first, then a non-empty cover
                // string, and only then a frame extracted from the video at item.path.
                val bitmap = item.coverBitmap
                if (bitmap != null) {
                    AvatarLoader.loadBitmapCenterCropRounded(
                        bitmap,
                        com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249,
                        com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249,
                        InsuranceApplication.application.resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x20),
                        vImage
                    );
                } else if (!item.cover.isNullOrEmpty()) {
                    AvatarLoader.loadMultiCrop(
                        item.cover,
                        com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249,
                        com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249,
                        InsuranceApplication.application.resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x20),
                        vImage
                    )
                } else {
                    // This extraction runs on the binding thread each time the row is bound
                    // without a cover, because the frame is not stored back on the item.
                    val mediaMetadataRetriever = MediaMetadataRetriever()
                    try {
                        mediaMetadataRetriever.setDataSource(vImage?.context, item.path)
                        // Time 0 with OPTION_CLOSEST asks for the frame nearest the start of the
                        // video.
                        val bitmap =
                            mediaMetadataRetriever.getFrameAtTime(
                                0,
                                MediaMetadataRetriever.OPTION_CLOSEST
                            )
                        AvatarLoader.loadBitmapCenterCropRounded(
                            bitmap,
                            com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249,
                            com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249,
                            InsuranceApplication.application.resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x20),
                            vImage
                        )
                    } catch (e: Exception) {
                        // Any failure while reading the source or loading the frame is only
                        // printed, and the image view keeps whatever it showed before.
                        e.printStackTrace()
                    } finally {
                        try {
                            // Releasing in finally frees the retriever even when reading failed.
                            // Its own exception is caught so binding still reaches the click
                            // listeners below.
                            mediaMetadataRetriever.release()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Only video rows set this listener; other rows hide selectCover, so a listener
                // left from a recycled video row cannot be tapped.
                selectCover?.setOnClickListener {
                    if (ClickGuard.allowClick()) {
                        selectCoverClick(getItemPosition(item), item)
                    }
                }
            }

            is UgcImageEntity -> {
                setViewWidth(vWidth, InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x145))
                setViewSize(
                    vImage,
                    InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x163),
                    InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x163)
                )
                AvatarLoader.loadMultiCrop(
                    item.path,
                    com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249,
                    com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249,
                    InsuranceApplication.application.resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x20),
                    vImage
                )
            }

            is EmptyOssUploadRequest -> {
                setViewWidth(vWidth, InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x145))
                setViewSize(
                    vImage,
                    InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x163),
                    InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x163)
                )
                // The placeholder uses a bordered background drawable instead of a loaded image,
                // shows the add icon and hides the video badge and delete button.
                vImage?.setImageResource(R.drawable.br_m_insurance_bg_ffffff_3974ffborder_20round)
                vVideo?.visibility = View.GONE
                vAdd?.visibility = View.VISIBLE
                vDel?.visibility = View.GONE
            }

            else -> {
                // Other subtypes only get the standard size, and the image view keeps its previous
                // content.
                setViewWidth(vWidth, InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x145))
                setViewSize(
                    vImage,
                    InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x163),
                    InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x163)
                )
            }
        }
        // The delete callback gets only the position, while the image callback also gets the item.
        vDel?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                deleteClick(getItemPosition(item))
            }
        }
        // This listener is set for every row, the placeholder included, so imgClick can receive an
        // EmptyOssUploadRequest.
        vImage?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                imgClick(getItemPosition(item), item)
            }
        }
    }

    /**
     * Reassigning layoutParams is what makes the view request a new layout with the changed width;
     * only changing the params object would not.
     */
    fun setViewWidth(v: View?, width: Int) {
        val params = v?.layoutParams
        params?.width = width
        v?.layoutParams = params
    }

    /**
     * Same as setViewWidth, but it sets both dimensions before one reassignment, so only one
     * layout request is made.
     */
    fun setViewSize(v: ImageView?, width: Int, height: Int) {
        val params = v?.layoutParams
        params?.width = width
        params?.height = height
        v?.layoutParams = params
    }
}
