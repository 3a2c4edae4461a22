/*
 * Saves an image to the device's public Pictures storage, starting either from a path string or
 * from a View on screen. Both public dialog entry points go through the private showDialog, which
 * offers one save item; tapping it requests write-storage permission and, once granted, calls
 * saveImage for a non-empty path or saveView otherwise. saveImage turns a URL or Base64 string
 * into a Bitmap on Dispatchers.Default, saveView draws the View into a Bitmap, and both end in
 * saveBitmap, which writes a JPEG and shows a success or error toast.
 */
package com.ralnevex.common.helper

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.webkit.URLUtil

import com.ralnevex.common.R
import com.ralnevex.widget.dialog.SelectDialog
import com.lantemex.AvatarLoader as ImageLoaderUtils
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.ScreenUtils
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ToastUtils2
import com.ralnevex.insurance.customer.launchInScope

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SaveImageToGalleryHelper {

    /**
     * Passes only the path, so the granted branch in showDialog calls saveImage; an empty path
     * instead reaches saveView with a null view, which returns without saving.
     */
    fun showPathSaveDialog(
        context: Activity,
        path: String,
        onDismiss: (() -> Unit)? = null,
    ){
        showDialog(context, path, onDismiss = onDismiss)
    }

    /**
     * Passes a null path so the granted branch always calls saveView, forwarding both listeners to
     * wrap the drawing step.
     */
    fun showViewSaveDialog(
        context: Activity,
        view: View?,
        onDismiss: (() -> Unit)? = null,

        view2ImageStartListener: (() -> Unit)? = null,

        view2ImageEndListener: (() -> Unit)? = null,
    ){
        showDialog(context, null, view, onDismiss, view2ImageStartListener, view2ImageEndListener)
    }


    private fun showDialog(
        context: Activity,
        path: String? = null,
        view: View? = null,
        onDismiss: (() -> Unit)? = null,

        view2ImageStartListener: (() -> Unit)? = null,

        view2ImageEndListener: (() -> Unit)? = null,
    ){

        // The dialog holds just this one entry, which is why the item callback ignores both of its
        // arguments.
        val data = arrayListOf(
            context.getString(R.string.br_long_click_save_image)
        )

        SelectDialog.Builder(context)
            .setItems(data)
            .setOnDismissCallback(onDismiss)
            .setItemClickCallback { _, _ ->
                AndPermission.with(context)
                    .runtime()
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onDenied {
                        ToastUtils2.showToast(context, R.string.br_need_write_sd_permission)
                    }
                    .onGranted {
                        if (path.isNullOrEmpty()){
                            saveView(context, view, view2ImageStartListener, view2ImageEndListener)
                        }else{
                            saveImage(context, path)
                        }
                    }
                    .start()
            }
            .build()
            ?.show()

    }


    /**
     * Accepts either a string that URLUtil.isValidUrl recognises or Base64 image data, optionally
     * prefixed as in a data URI. Null or empty input shows the error toast at once without
     * launching any work.
     */
    fun saveImage(
        context: Context,
        data: String?
    ) {
        if (data.isNullOrEmpty()) {
            ToastUtils.show(
                context.getString(R.string.br_save_picture_error)
            )
            return
        }
        context.launchInScope {
            try {
                // Both branches can yield null, from the loader or from BitmapFactory, and that
                // null is turned into the error toast below instead of an exception.
                val imageBitmap: Bitmap? = withContext(Dispatchers.Default) {
                    // 下载资源
                    return@withContext if (URLUtil.isValidUrl(data)) {
                        ImageLoaderUtils.loadBitmapSync(
                            data,
                            ScreenUtils.getScreenWidth(context),
                            ScreenUtils.getScreenHeight(context)
                        )
                    } else {
                        // Base64 数据，含 "," 时只取其后的部分
                        val imageBytes = Base64.decode(
                            if (data.contains(",")) data.split(",")[1] else data,
                            Base64.NO_WRAP
                        )
                        // For bytes that do not form a readable image, BitmapFactory returns null
                        // rather than throwing.
                        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                    }
                }

                if (imageBitmap != null) {
                    withContext(Dispatchers.Default) {
                        saveBitmap(
                            context,
                            imageBitmap
                        )
                    }
                } else {
                    ToastUtils.show(context.getString(R.string.br_save_picture_error))
                }
            } catch (ex: Exception) {
                // Reached by loading or decoding failures, such as Base64.decode throwing
                // IllegalArgumentException on malformed input; saveBitmap handles its own
                // failures.
                ex.printStackTrace()
                ToastUtils.show(context.getString(R.string.br_save_picture_error))
            }
        }
    }

    /**
     * Captures the view at its current laid-out width and height; a null view returns before
     * either listener runs. The start listener fires before drawing and the end listener after, so
     * changes made in the first appear in the image and can be undone in the second.
     */
    fun saveView(
        context: Context,
        view: View?,
        viewStartListener: (() -> Unit)? = null,

        viewEndListener: (() -> Unit)? = null
    ){
        if (view == null) return
        viewStartListener?.invoke()
        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)
        view.draw(canvas)
        viewEndListener?.invoke()
        saveBitmap(context, bitmap)
    }

    /**
     * A random UUID name keeps each save from clashing with existing files. On Android Q and later
     * the image is inserted through MediaStore under the Pictures relative path; earlier versions
     * write straight into the public Pictures directory, which is what the write-storage
     * permission in showDialog covers.
     */
    private fun saveBitmap(context: Context, bitmap: Bitmap){
        val displayName = UUID.randomUUID().toString() + ".jpg"
        try {
            val mediaFile = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                ), displayName
            )
            var fos: OutputStream? = null

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                contentValues.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/"
                )

                context.contentResolver.apply {
                    // If insert returns null, the !! throws and the catch below shows the error
                    // toast.
                    fos = openOutputStream(
                        insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            contentValues
                        )!!
                    )
                }
            } else {
                fos = FileOutputStream(mediaFile)
            }

            fos?.use {
                // Compresses at quality 90 of 100; flush runs only when compress reports success,
                // and use closes the stream in both cases.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)) {
                    it.flush()
                }
            }

            // Asks the media scanner to index the file path with a JPEG MIME type; the completion
            // callback does nothing.
            MediaScannerConnection.scanFile(
                context,
                arrayOf(mediaFile.absolutePath),
                arrayOf("image/jpeg")
            ) { _, _ -> }

            ToastUtils2.showToast(
                context,
                context.getString(R.string.br_save_picture_ok)
            )

        } catch (os: Exception) {
            ToastUtils2.showToast(
                context,
                context.getString(R.string.br_save_picture_error)
            )
        }
    }

}
