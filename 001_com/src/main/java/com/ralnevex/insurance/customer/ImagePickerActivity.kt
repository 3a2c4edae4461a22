/*
 * Runs as the screen ImagePicker starts: onCreate reads the settings that createIntent packed into
 * extras, and only on a fresh start does openPicker launch the system content picker, wrapped in a
 * chooser with a camera capture intent when the camera is wanted. onActivityResult collects the
 * returned URIs, or the camera file when there are none. On a background thread it copies or
 * compresses them into cache/image_picker, then posts back to the main thread to set the result
 * and finish. cameraPath is the only state carried across a recreation, through
 * onSaveInstanceState.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.shared.FileUriHelper
import java.io.File
import java.io.FileOutputStream

/**
 * Window-less screen behind [ImagePicker]: opens the system image picker (with the camera offered
 * next to it when asked), copies the chosen images into the app's cache and answers RESULT_OK with
 * their paths under [ImagePicker.EXTRA_RESULT], the earlier selection first. Nothing chosen or
 * cancelled answers RESULT_CANCELED.
 */
class ImagePickerActivity : Activity() {

    private var showCamera = false
    private var maxCount = 9
    private var multiSelect = true
    private var compress = false
    private var selected: ArrayList<String> = ArrayList()

    /** Where the camera writes its photo; kept across a recreation while the picker is open. */
    private var cameraPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showCamera = intent.getBooleanExtra(KEY_CAMERA, false)
        // Clamped to at least 1, the same floor that ImagePicker.count applies.
        maxCount = intent.getIntExtra(KEY_MAX, 9).coerceAtLeast(1)
        multiSelect = intent.getBooleanExtra(KEY_MULTI, true)
        compress = intent.getBooleanExtra(KEY_COMPRESS, false)
        selected = intent.getStringArrayListExtra(KEY_SELECTED) ?: ArrayList()
        cameraPath = savedInstanceState?.getString(KEY_CAMERA_PATH)
        // On a recreation the picker launched earlier is still open and will answer
        // onActivityResult, so opening it again would start a second pick.
        if (savedInstanceState == null) {
            openPicker()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_CAMERA_PATH, cameraPath)
    }

    private fun openPicker() {
        // Free slots left after the earlier selection: maxCount 9 with 3 selected leaves 6. In
        // single mode it is 1 whatever was selected.
        val remaining = if (multiSelect) maxCount - selected.size else 1
        val pick = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            // Multiple choice is offered only when at least two slots are free; with 9 of 9 taken,
            // remaining is 0 and the picker still opens for one image.
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelect && remaining > 1)
        }
        val request = if (showCamera) {
            val chooser = Intent.createChooser(pick, null)
            // When no camera app resolves, the chooser holds only the gallery pick.
            cameraIntent()?.let { chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(it)) }
            chooser
        } else {
            pick
        }
        try {
            startActivityForResult(request, REQUEST_PICK)
        } catch (e: Exception) {
            // No app can pick images: answer as cancelled.
            e.printStackTrace()
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    private fun cameraIntent(): Intent? {
        val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (capture.resolveActivity(packageManager) == null) return null
        val file = File(pickerDir(), "camera_${System.currentTimeMillis()}.jpg")
        // Set before the picker opens, even if the user then picks from the gallery, so
        // onActivityResult has to check that the file was written.
        cameraPath = file.absolutePath
        val uri = FileUriHelper.getUriForFile(this, file)
        capture.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        FileUriHelper.grantUriPermission(capture)
        return capture
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PICK) return
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val uris = ArrayList<Uri>()
        // Multiple picks arrive in clipData; a single pick may come only in data, which is read
        // just when clipData gave nothing.
        data?.clipData?.let { clip ->
            for (i in 0 until clip.itemCount) clip.getItemAt(i)?.uri?.let { uris.add(it) }
        }
        if (uris.isEmpty()) data?.data?.let { uris.add(it) }
        val photo = cameraPath?.let { File(it) }
        // The camera answers without data; its photo is the file it was told to write.
        val fromCamera = uris.isEmpty() && photo != null && photo.length() > 0
        // Copying and compressing run off the main thread; the result is set and the activity
        // finished only once the posted block runs.
        Thread {
            val picked = ArrayList<String>()
            if (fromCamera) {
                picked.add(if (compress) compressFile(photo!!) else photo!!.absolutePath)
            } else {
                uris.forEachIndexed { index, uri -> copyToCache(uri, index)?.let { picked.add(it) } }
            }
            val result = ArrayList<String>()
            // In single mode the earlier selection is dropped, so the result holds only the new
            // image.
            if (multiSelect) result.addAll(selected)
            for (path in picked) {
                // New paths fill only the free slots: with maxCount 9 and 8 selected, two picks
                // give 9 paths and the second is dropped. contains skips a path that is already
                // present.
                if (result.size >= maxCount) break
                if (!result.contains(path)) result.add(path)
            }
            Handler(Looper.getMainLooper()).post {
                // picked, not result, decides: a pick that fails to copy answers RESULT_CANCELED
                // even with an earlier selection, while a pick that fits no free slot still
                // answers OK with just the earlier paths.
                if (picked.isEmpty()) {
                    setResult(RESULT_CANCELED)
                } else {
                    setResult(RESULT_OK, Intent().putStringArrayListExtra(ImagePicker.EXTRA_RESULT, result))
                }
                finish()
            }
        }.start()
    }

    private fun pickerDir(): File = File(cacheDir, "image_picker").apply { mkdirs() }

    /** Copies one picked image into the cache (re-encoded when compressing); null when unreadable. */
    private fun copyToCache(uri: Uri, index: Int): String? {
        return try {
            // The index keeps the names apart when several images are copied within the same
            // millisecond.
            val target = File(pickerDir(), "pick_${System.currentTimeMillis()}_$index.jpg")
            // A null stream from the resolver returns null from the whole function, so that image
            // is skipped.
            contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(target).use { output -> input.copyTo(output) }
            } ?: return null
            if (compress) compressFile(target) else target.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** Re-encodes [file] in place as JPEG (quality 80), at most 1920 px on the long side. */
    private fun compressFile(file: File): String {
        try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.absolutePath, bounds)
            var sample = 1
            // The sample doubles until the long side fits: a 5000 px side gives 2500, then 1250,
            // so sample 4 decodes at 1250 px.
            while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
            // An image that can't be decoded is left as it is, and its path is returned.
            val bitmap = BitmapFactory.decodeFile(
                file.absolutePath,
                BitmapFactory.Options().apply { inSampleSize = sample }
            ) ?: return file.absolutePath
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
            bitmap.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return file.absolutePath
    }

    companion object {
        private const val REQUEST_PICK = 1
        private const val MAX_SIDE = 1920
        private const val KEY_CAMERA = "ip_camera"
        private const val KEY_MAX = "ip_max"
        private const val KEY_MULTI = "ip_multi"
        private const val KEY_COMPRESS = "ip_compress"
        private const val KEY_SELECTED = "ip_selected"
        private const val KEY_CAMERA_PATH = "ip_camera_path"

        /**
         * The keys must match those read in onCreate; selectedPaths is copied, so later changes to
         * the builder don't reach this intent.
         */
        internal fun createIntent(context: Context, picker: ImagePicker): Intent =
            Intent(context, ImagePickerActivity::class.java)
                .putExtra(KEY_CAMERA, picker.showCamera)
                .putExtra(KEY_MAX, picker.maxCount)
                .putExtra(KEY_MULTI, picker.multiSelect)
                .putExtra(KEY_COMPRESS, picker.compress)
                .putStringArrayListExtra(KEY_SELECTED, ArrayList(picker.selectedPaths))
    }
}
