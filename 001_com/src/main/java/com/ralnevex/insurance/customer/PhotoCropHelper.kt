/*
 * Takes a photo, picks a gallery image, or hands an image to the system crop activity, each
 * started with startActivityForResult under one of three request codes. The state lives in the
 * singleton. sImgDir must be set before any photo, crop or cleanup call, since every file name is
 * resolved in it. cropImage records outputFileName and outputUri, and cropSavedFile also records
 * the source name. When the crop result arrives, deliverResult deletes that source file and gives
 * the caller the output uri and file. On Android 10 and later the source is first copied into
 * sImgDir.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.ralnevex.utils.R
import com.shared.FileUriHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * 图片裁剪工具类（拍照、选图、裁剪等常用操作）
 */
object PhotoCropHelper {
    /** 拍照请求码 */
    val cameraRequestCode = 1000
    /** 选图请求码 */
    val pickRequestCode = 1001
    /** 裁剪请求码 */
    val cropRequestCode = 1002

    /** 裁剪输出配置：输出图片大小、比例等 */
    class CropConfig{
        /** 裁剪框的x比例 */
        var aspectX: Int? = null

        /** 裁剪框的y比例 */
        var aspectY: Int? = null

        /** 输出图片的宽度 */
        var outputX: Int? = null

        /** 输出图片的高度 */
        var outputY: Int? = null
    }

    /**
     * 输出的图片uri
     */
    var outputUri: Uri? = null

    /**
     * 输出的图片文件名
     */
    var outputFileName: String? = null

    /**
     * Names a source file in sImgDir that is waiting to be deleted. Only cropSavedFile sets it,
     * and deliverResult clears it after deleting the file.
     */
    private var pendingSourceName: String? = null

    /**
     * 使用相机
     * @param outputFileName String: 输出图片名称
     */
    fun takePhoto(act: Activity, outputFileName: String) {
        // Kept in the shared state so that deliverResult and deleteOutputFile later resolve the
        // same name in sImgDir.
        PhotoCropHelper.outputFileName = outputFileName
        // 优先使用前置摄像头，没有时使用第 0 个摄像头
        var facing = 0
        val mCameraInfo = Camera.CameraInfo()
        val cameraCount = Camera.getNumberOfCameras()
        // Stops at the first front-facing index. With zero cameras the loop does not run, and
        // facing stays 0.
        for (i in 0 until cameraCount) {
            Camera.getCameraInfo(i, mCameraInfo)
            if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                facing = i
                break
            }
        }

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // 通过 EXTRA_OUTPUT 指定拍照图片的输出路径
        val destUri = FileUriHelper.getUriForFile(act, File(sImgDir, outputFileName))
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destUri)
        intent.putExtra("android.intent.extras.CAMERA_FACING", facing)
        FileUriHelper.grantUriPermission(intent)
        // The photo is written to sImgDir under outputFileName, not returned in the result data.
        // The caller matches the result on cameraRequestCode.
        act.startActivityForResult(intent, cameraRequestCode)
    }

    /**
     * 选择相册
     */
    fun pickImage(act: Activity) {
        val intent = Intent(Intent.ACTION_PICK, null)
        // Limits the picker to images. The chosen uri comes back in the result under
        // pickRequestCode, ready to pass to cropImage.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        act.startActivityForResult(intent, pickRequestCode)
    }

    /**
     * 裁剪图片
     * @param act Activity
     * @param uri Uri?
     * @param outputFileName String
     * @param cropConfig CropConfig
     */
    fun cropImage(
        act: Activity,
        uri: Uri?,
        outputFileName: String,
        cropConfig: CropConfig = CropConfig().apply {
            // The default crop is square: aspect 1:1 and output 300 by 300 pixels.
            aspectX = 1
            aspectY = 1
            outputX = 300
            outputY = 300
        }
    ) {
        // A null uri shows a toast and returns before any shared state changes, so an earlier
        // outputUri stays in place.
        if (uri == null) {
            ToastUtils.show(R.string.lib_utils_photo_not_exist)
            return
        }
        this.outputFileName = outputFileName
        // Set before the crop starts, so that deliverResult can hand this uri back after the crop
        // activity returns.
        outputUri = createOutputUri(act, outputFileName)

        val intent = Intent("com.android.camera.action.CROP")
        // The source is passed in one of three ways by API level. From Q onward it is copied into
        // sImgDir first. From N to P the uri is passed as given. Older versions resolve the uri to
        // a real path and use a file uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 及以上先把图片复制到图片目录，再把它的 uri 交给系统裁剪
            val file = copyUriToFile(uri, outputFileName, act) ?: return
            intent.setDataAndType(FileUriHelper.getUriForFile(act, file), "image/*")
            FileUriHelper.grantUriPermission(intent)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(uri, "image/*")
                FileUriHelper.grantUriPermission(intent)
            } else {
                // Before Android 7 a plain file uri may be shared, so the uri is turned into a
                // filesystem path.
                val path = UriPathResolver.getPath(act, uri)
                intent.setDataAndType(Uri.fromFile(File(path)), "image/*")
            }
        }

        intent.putExtra("crop", true)
        intent.putExtra("aspectX", cropConfig.aspectX)
        intent.putExtra("aspectY", cropConfig.aspectY)
        intent.putExtra("outputX", cropConfig.outputX)
        intent.putExtra("outputY", cropConfig.outputY)
        // Asks the crop activity to put its result in the EXTRA_OUTPUT uri rather than in the
        // result intent.
        intent.putExtra("return-data", false)
        intent.putExtra("noFaceDetection", true)
        intent.putExtra("scale", true)
        intent.putExtra("scaleUpIfNeeded", true)

        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
        act.startActivityForResult(intent, cropRequestCode)
    }

    /**
     * 裁剪指定文件名的一张图片
     *
     * @param fileName 待裁剪图片名
     * @param outputFileName 输出图片名
     */
    fun cropSavedFile(
        act: Activity,
        fileName: String?,
        outputFileName: String,
        cropConfig: CropConfig = CropConfig().apply {
            aspectX = 1
            aspectY = 1
            outputX = 300
            outputY = 300
        }
    ) {
        // A missing file has length 0, so missing and empty files both show the toast and skip
        // cropping. A null fileName throws NullPointerException from the File constructor.
        val file = File(sImgDir, fileName)
        if (file.length() <= 0) {
            ToastUtils.show(R.string.lib_utils_photo_not_exist)
        } else {
            val uri = FileUriHelper.getUriForFile(act, file)
            // Set only on this path, and set even if cropImage later returns early. deliverResult
            // then deletes this source file.
            this.pendingSourceName = fileName
            cropImage(act, uri, outputFileName, cropConfig)
        }
    }

    /**
     * 触发裁剪成功回调并删除临时裁剪图片
     *
     * @param onResult 回调结果
     */
    fun deliverResult(onResult: (Uri, File) -> Unit) {
        // Deletes the source first, even when outputUri or outputFileName is null and no callback
        // follows.
        pendingSourceName?.let {
            File(sImgDir, it).let { tempFile ->
                if (tempFile.exists()) {
                    tempFile.delete()
                }
            }
            pendingSourceName = null
        }

        // Returns without calling back if no crop ever set outputUri.
        val uri = outputUri ?: return
        val dir = sImgDir
        val fileName = outputFileName ?: return
        onResult.invoke(uri, File(dir, fileName))
    }

    /**
     * 把 uri 指向的图片复制到图片目录下
     *
     * @param uri 源图片 uri
     * @param fileName 复制后的文件名
     * @param context
     * @return file 类型的 uri 直接返回其文件，content 类型返回复制后的文件，失败时为 null
     */
    private fun copyUriToFile(uri: Uri, fileName: String, context: Context): File? {
        var inputStream: InputStream? = null
        var fileOutputStream: FileOutputStream? = null
        var result: File? = null
        // A file uri returns its own file without copying. Any scheme other than file or content
        // returns null.
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            uri.path?.let { result = File(it) }
        } else if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            try {
                inputStream = context.contentResolver.openInputStream(uri)
                try {
                    // result is assigned before the copy. If opening the output stream or copying
                    // throws, the inner catch returns null instead.
                    result = File(sImgDir, fileName)
                    fileOutputStream = FileOutputStream(result)
                    IoUtils.copy(inputStream, fileOutputStream)
                } catch (e: IOException) {
                    // 复制失败时不返回文件
                    return null
                }
                // If openInputStream or one of these closes throws, control reaches the outer
                // catch, which keeps result. That result is still null when opening failed.
                inputStream?.close()
                fileOutputStream?.close()
            } catch (e: IOException) {
                // 打开或关闭流失败时返回当前结果
            } finally {
                // finally runs on every path, including the early return, so both streams are
                // released even when copying fails.
                inputStream?.let { IoUtils.closeQuietly(it) }
                fileOutputStream?.let { IoUtils.closeQuietly(it) }
            }
        }
        return result
    }

    /**
     * 删除输出文件
     */
    fun deleteOutputFile() {
        // Removes the file named by the last takePhoto or crop call. outputFileName and outputUri
        // themselves stay set.
        outputFileName?.let {
            val file = File(sImgDir, it)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * 根据文件名在图片目录下创建输出图片的 uri
     * @param activity 当前操作的activity
     * @param fileName 文件的名字
     * @return 输出图片的 uri
     */
    private fun createOutputUri(activity: Activity, fileName: String): Uri {
        val file = File(sImgDir, fileName)
        // From Android 10 the uri comes from FileUriHelper.createUri, and its result is asserted
        // non-null. Earlier versions use a plain file uri.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FileUriHelper.createUri(activity, file)!!
        } else {
            Uri.fromFile(file)!!
        }
    }

    /**
     * Every file name in this helper is resolved against this directory. Reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var sImgDir: File

}
