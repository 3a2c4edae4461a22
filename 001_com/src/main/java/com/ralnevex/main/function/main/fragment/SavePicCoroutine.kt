/*
 * Runs as a coroutine body that turns raw camera bytes into a correctly oriented image file and
 * hands it to the fragment's presenter for upload. It clears the picture directory, decodes and
 * rotates the image according to the camera, writes it, then switches to the main dispatcher for
 * the upload call. Any exception shows a failure toast and changes the fragment's recognition
 * state.
 */
package com.ralnevex.main.function.main.fragment

import android.graphics.BitmapFactory
import com.ralnevex.insurance.customer.AppDirs
import com.ralnevex.insurance.customer.FileUtil
import com.ralnevex.insurance.customer.ImageCompressor
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.main.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.BufferedSink
import okio.buffer
import okio.sink
import java.io.File

/**
 * 拍照保存并上传的协程
 */
private class SavePicCoroutine(private val fragment: AiRecognitionFragment,private val data: ByteArray?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Clearing first leaves only the newest picture in the directory, and this runs even
            // when data is null.
            FileUtil.clearDirectory(AppDirs.aiRecognitionPicDir.absolutePath)
            val file = File(AppDirs.aiRecognitionPicDir, "${System.currentTimeMillis()}.png")

            // Null data returns silently, with no upload and no failure state.
            val bitmap = BitmapFactory.decodeByteArray(data ?: return, 0, data.size)
            // 1 = front camera: rotate and mirror
            val newBitmap = if (fragment.cameraId == 1) {
                ImageCompressor.mirror(
                    ImageCompressor.rotate(
                        bitmap,
                        270f
                    )
                )
            } else {
                // Any other camera id gets a 90-degree rotation without mirroring.
                ImageCompressor.rotate(bitmap, 90f)
            }
            val buffer: BufferedSink = file.sink().buffer()
            // use closes the sink even when writing throws, and that exception then reaches the
            // catch below.
            buffer.use { it.write(ImageCompressor.toByteArray(newBitmap)) }
            // Only the presenter call runs on the main dispatcher; decoding and writing stay on
            // the caller's dispatcher.
            withContext(Dispatchers.Main) {
                // A null scanConfig or actId reaches the presenter as the text "null", because
                // toString is called on a nullable value.
                fragment.presenter?.uploadPic(
                    fragment.scanConfig?.actId.toString(),
                    fragment.scanConfig?.scanButton?.method, file)
            }
            Logger.withTag(AiRecognitionFragment::class.java.simpleName)
                .logMessage("图片已保存! " + " 路径：  ${file.absolutePath}")
        } catch (e: Exception) {
            ToastUtil.showToast(fragment.getString(R.string.pic_upload_fail_retry_later))
            fragment.changeRecognitionState(4)
        }
    }
}
