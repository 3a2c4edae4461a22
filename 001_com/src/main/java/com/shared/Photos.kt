package com.shared

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import com.ralnevex.insurance.customer.AppDirectories
import java.io.File

/** The folder where photos taken for the app are kept until they are uploaded. */
object PathManager {
    val photoDir: File
        get() = File(AppDirectories.imageDir, "photo").apply { mkdirs() }
}

/**
 * Takes a photo with the camera app, or picks one from the gallery; the result comes back to the
 * activity's onActivityResult under [cameraRequestCode] or [albumRequestCode].
 */
object PhotoPicker {

    const val albumRequestCode = 0x3101
    const val cameraRequestCode = 0x3102

    /** The camera writes the photo to [PathManager.photoDir]/[fileName]. */
    @JvmStatic
    fun takePhoto(activity: Activity, fileName: String) {
        val file = File(PathManager.photoDir, fileName)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriHelper.getUriForFile(activity, file))
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivityForResult(intent, cameraRequestCode)
    }

    @JvmStatic
    fun openAlbum(activity: Activity) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        activity.startActivityForResult(intent, albumRequestCode)
    }
}
