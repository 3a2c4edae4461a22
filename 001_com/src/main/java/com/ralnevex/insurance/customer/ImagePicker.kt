package com.ralnevex.insurance.customer

import android.app.Activity

/**
 * Builder for the app's image picker. start() opens [ImagePickerActivity] for a result; on success
 * the result intent carries the chosen images as file paths under [EXTRA_RESULT] ("select_result",
 * ArrayList<String>), which is what every caller reads back in onActivityResult. A cancelled pick
 * answers RESULT_CANCELED with no data.
 *
 * The paths passed to [selected] are kept at the front of the result (they count against
 * [count]); new picks are appended after them until the limit is reached. crop and preview are
 * accepted for the callers' builder chains; the system picker behind [ImagePickerActivity] offers
 * neither, so the picked images come back as they are.
 */
class ImagePicker private constructor() {

    internal var showCamera: Boolean = false
        private set
    internal var maxCount: Int = 9
        private set
    internal var multiSelect: Boolean = true
        private set
    internal var crop: Boolean = false
        private set
    internal var preview: Boolean = false
        private set
    internal var compress: Boolean = false
        private set
    internal val selectedPaths = ArrayList<String>()

    /** Offers taking a photo with the camera next to choosing from the gallery. */
    fun showCamera(show: Boolean): ImagePicker = apply { showCamera = show }

    fun setShowCamera(show: Boolean): ImagePicker = showCamera(show)

    /** The most images the result may hold, the already [selected] ones included (at least 1). */
    fun count(count: Int): ImagePicker = apply { maxCount = count.coerceAtLeast(1) }

    fun maxCount(count: Int): ImagePicker = count(count)

    /** Paths already chosen; they are returned again at the front of the result. */
    fun selected(paths: List<String>?): ImagePicker = apply {
        selectedPaths.clear()
        paths?.let { selectedPaths.addAll(it) }
    }

    /** false: a single image is picked (and the result holds just that one). */
    fun multiSelect(multi: Boolean): ImagePicker = apply { multiSelect = multi }

    fun crop(crop: Boolean): ImagePicker = apply { this.crop = crop }

    fun preview(preview: Boolean): ImagePicker = apply { this.preview = preview }

    /** Re-encodes picked images as JPEG, scaled down to at most 1920 px on the long side. */
    fun compress(compress: Boolean): ImagePicker = apply { this.compress = compress }

    /** Opens the picker; the answer arrives in [activity]'s onActivityResult with [requestCode]. */
    fun start(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(ImagePickerActivity.createIntent(activity, this), requestCode)
    }

    companion object {
        /** Result key: ArrayList<String> of image file paths. */
        const val EXTRA_RESULT = "select_result"

        @JvmStatic
        fun create(): ImagePicker = ImagePicker()

        /** A fresh builder, like [create]; no settings carry over between picks. */
        @JvmStatic
        fun getInstance(): ImagePicker = ImagePicker()
    }
}
