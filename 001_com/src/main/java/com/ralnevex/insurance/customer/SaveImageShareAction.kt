/*
 * Share handler that saves the shared image into the device's Pictures collection instead of
 * sending it anywhere. Web page, mini program, music and video shares pass their image to
 * shareImage. Below Android Q, shareImage first asks for storage permission. It then decodes the
 * image's base64 text into a bitmap and saves it as a JPEG. Text and plain image shares only show
 * a toast. Failures while decoding or saving surface as ShareException.
 */
package com.ralnevex.insurance.customer

import com.yanzhenjie.permission.AndPermission
import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import com.ralnevex.socialize.share.R
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.error.ShareException
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class SaveImageShareAction(private val activity: Activity?, context: ShareHandlerContext?) : ShareHandler(
    activity, context
) {

    override fun getMediaType(): SocializeMedia {
        return SocializeMedia.COPY
    }

    override fun isAvailable(): Boolean {
        return true
    }

    override fun prepareContent() {

    }

    override fun validateConfig() {
    }

    override fun handleWebPage(params: ShareWebPage) {
        val shareImage = params.image
        shareImage(shareImage)
    }

    override fun handleImage(params: ShareImage2) {
        ToastUtils.showToast(R.string.br_lib_share_compress_image_failed)
    }

    fun saveBitmap(bitmap: Bitmap) {
        // A random UUID name keeps repeated saves from overwriting one another.
        val imageName = "${UUID.randomUUID()}.jpg"

        val imageFile = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            imageName
        )

        // From Q on, the image is written through MediaStore into Pictures/ with no direct file
        // path. Older versions write straight to the public Pictures folder, which relies on the
        // permission requested in shareImage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val cv = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, imageName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")

                put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/")
            }

            val uri = activity?.contentResolver?.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv
            )
            // A null Uri from insert throws ShareException. A null output stream makes use return
            // without writing anything.
            activity?.contentResolver?.openOutputStream(
                uri ?: throw ShareException("保存图片到相册出错")
            ).use { fos ->
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos ?: return@use)) {
                    fos.flush()
                }
            }
        } else {
            @Suppress("DEPRECATION")
            FileOutputStream(imageFile).use { fos ->
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                    fos.flush()
                }
            }
        }
        // Asks the media scanner to index the file path; the completion callback is empty.
        MediaScannerConnection.scanFile(activity,
            arrayOf<String>(imageFile.absolutePath),
            arrayOf<String>("image/jpeg")) { path, uri -> }
    }

    /**
     * Any failure is rethrown as a ShareException with a fixed message, so callers see one
     * exception type. This includes bad base64, and bytes BitmapFactory cannot decode, where the
     * null bitmap fails the !! check.
     */
    fun saveBase64Image(base64Image: String) {
        try {
            val decodedBytes = Base64.decode(base64Image, Base64.DEFAULT)
            val byteImage = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
            saveBitmap(byteImage!!)
        } catch (e: Exception) {
            throw ShareException("保存图片到相册出错")
        }
    }

    override fun handleMiniProgram(params: ShareMiniProgram) {
        shareImage(params.image)
    }

    /**
     * Below Q, writing to Pictures needs WRITE_EXTERNAL_STORAGE; if it is denied, a toast is
     * shown from the callback and nothing is saved.
     */
    private fun shareImage(image: ShareImage) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            AndPermission.with(activity).runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).onDenied {
                    ToastUtils.showToast("该功能需要授予储存权限后使用")
                }.onGranted {
                    // Decoding and saving start only after the grant, and a ShareException from
                    // them is shown as a toast.
                    try {
                        saveBase64Image(image.base64)
                    } catch (e: ShareException) {
                        ToastUtils.showToast(e.message)
                    }
                }.start()
        } else {
            // No permission prompt on this path, and a ShareException from saving propagates to
            // the caller rather than being toasted.
            saveBase64Image(image.base64)
        }
    }

    override fun handleMusic(params: ShareMusic) {
        val shareImage = params.image
        shareImage(shareImage)
    }

    override fun handleText(params: ShareText) {
        ToastUtils.showToast(R.string.br_lib_share_compress_image_failed)
    }

    override fun handleVideo(params: ShareVideo) {
        shareImage(params.image)
    }
}
