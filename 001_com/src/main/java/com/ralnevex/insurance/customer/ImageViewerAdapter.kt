/*
 * Binds each image URL into a zoomable PhotoView and reports gestures: a scale change calls
 * onItemClick(false), and a photo tap calls onItemClick(true).
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.R
import com.wanglu.photoviewerlibrary.photoview.PhotoView

class ImageViewerAdapter(mImages: ArrayList<String>, private val onItemClick: (Boolean) -> Unit) :
        BaseQuickAdapter<String, BaseViewHolder3>(R.layout.br_m_insurance_item_image_viewer, mImages) {

    override fun convert(helper: BaseViewHolder3, item: String) {

        val photoView: PhotoView = helper.getView(R.id.photoView)
        AvatarLoader.loadImageAutoGif(item, photoView)
        // Listeners are set on every bind, so recycled views use the current callback.
        photoView.setOnScaleChangeListener { scaleFactor, focusX, focusY -> onItemClick(false) }
        photoView.setOnPhotoTapListener { view, x, y -> onItemClick(true) }
    }
}
