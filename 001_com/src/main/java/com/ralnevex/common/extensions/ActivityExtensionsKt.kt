/*
 * Adds Activity extensions that set window system-UI flags and answer a WebView file-chooser
 * callback, and JvmName keeps the Java class name ActivityExtensionsKt. openFileChooser maps a
 * single image or video accept type to a MIME set and runs the in-app ImagePicker. The picker
 * sends the first picked item's Uri to the callback. When that item's display name has no dot or
 * equals one fixed name, the file is first copied into AppDirs.imageDir. Any other accept list
 * launches the system GET_CONTENT chooser, and the caller must answer the callback from its result
 * for requestCode.
 */
@file:JvmName("ActivityExtensionsKt")

package com.ralnevex.common.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.webkit.ValueCallback
import com.ralnevex.common.widget.imagepicker.MH5WXPresenter
import com.ralnevex.insurance.customer.AppDirs
import com.shared.FileUriHelper as FileUriUtil
import com.ralnevex.insurance.customer.FileUtil
import com.ypx.imagepicker.ImagePicker
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.getDisplayName
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.MimeType
import com.ypx.imagepicker.bean.PickerError
import com.ypx.imagepicker.data.OnImagePickCompleteListener2
import java.io.File

fun Activity.setImmersive(immersive: Boolean) {
    // The assignment replaces any earlier systemUiVisibility flags instead of adding to them.
    window.decorView.systemUiVisibility =
        if (immersive) {
            //布局延伸到状态栏下方，系统栏保持显示
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        } else {
            //全屏并隐藏虚拟功能按键，滑动屏幕边缘可临时唤出
            (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
}

/**
 * 图片或视频使用内置选择器并返回false，其他类型启动系统文件选择器并返回true
 */
fun Activity.openFileChooser(filePathCallback: ValueCallback<Array<Uri>>, acceptTypes: Array<String>, requestCode: Int) : Boolean{
    var isSelectImage = false
    //根据acceptTypes的不同类型来，调用不同的选择器界面（这里只处理图片和视频）
    val mimeTypeSet: Set<MimeType>? = when {
        acceptTypes.size == 1 -> {
            when {
                acceptTypes[0] == "image/*" -> {
                    isSelectImage = true
                    setOf(MimeType.JPEG, MimeType.PNG)
                }
                acceptTypes[0].contains("video") -> setOf(MimeType.MPEG, MimeType.MP4)
                else -> null
            }
        }
        else -> null
    }

    // This path returns false because the listener answers filePathCallback asynchronously.
    if (mimeTypeSet != null) {
        ImagePicker.withPresenter(MH5WXPresenter())
            .setMaxCount(1)
            .setColumnCount(4)
            .mimeTypes(mimeTypeSet)
            .showCamera(true)
            .setSinglePickImageOrVideoType(isSelectImage)
            .setOriginal(false)
            .setPreview(true)
            .setSelectMode(0)
            .setSinglePickWithAutoComplete(true)
            .setPreviewVideo(true)
            .pick(this@openFileChooser, object : OnImagePickCompleteListener2 {
                override fun onImagePickComplete(items: ArrayList<ImageItem>?) {
                    //只取集合中的第1个结果
                    val result = items?.firstOrNull()?.getUri()
                    val displayName = getDisplayName(result, this@openFileChooser)
                    // A null name makes the safe call null, and null == false is false, so the
                    // item is copied only if it equals the fixed name or lacks a dot. For example,
                    // "a.jpg" is kept and "IMG_01" is copied.
                    var uri = if (displayName == "AIME健康" || displayName?.contains(".") == false) copyToAppDir(result)
                    else result
                    // A null uri sends an empty array, so the callback still receives an answer.
                    filePathCallback.onReceiveValue(if (uri != null) arrayOf(uri) else arrayOf())
                }

                fun copyToAppDir(uri: Uri?): Uri? {
                    if (uri == null) return uri

                    //查询该URI关联的标题及MIME类型
                    val title: String? = contentResolver.query(uri,
                        arrayOf(MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.MIME_TYPE),
                        null, null, null)
                        ?.use {
                            // Only the first row is read. Index 0 is TITLE and index 1 is
                            // MIME_TYPE, following the projection order.
                            if (it.moveToFirst()) {
                                val temp = it.getString(0)
                                val mimeType = it.getString(1)

                                ToastUtil2.show("title=$temp, mimeType=$mimeType")

                                // If the title or MIME type is missing, title becomes null and the
                                // original uri is returned uncopied.
                                if (temp.isNullOrEmpty() || mimeType.isNullOrEmpty()) {
                                    null
                                } else {
                                    // Example: title "clip" with an MP4 type gives "clip." plus
                                    // MP4's suffix. An unmatched type gets JPEG's suffix in image
                                    // mode and MPEG's otherwise.
                                    val ext = when {
                                        mimeType == MimeType.MP4.toString() -> MimeType.MP4.getSuffix()
                                        mimeType == MimeType.MPEG.toString() -> MimeType.MPEG.getSuffix()
                                        mimeType == MimeType.PNG.toString() -> MimeType.PNG.getSuffix()
                                        mimeType == MimeType.JPEG.toString() || isSelectImage -> MimeType.JPEG.getSuffix()
                                        else -> MimeType.MPEG.getSuffix()
                                    }
                                    "$temp.$ext"
                                }
                            } else {
                                null
                            }
                        }

                    if (!title.isNullOrEmpty()) {
                        val imageDir = AppDirs.imageDir
                        val target = File(imageDir, title)
                        // A title whose canonical path leaves imageDir, such as one containing
                        // "../", is not copied, and the original uri is returned.
                        if (!target.canonicalPath.startsWith(imageDir.canonicalPath + File.separator)) {
                            return uri
                        }
                        val filePath = target.absolutePath

                        // Any existing file with the same name is deleted before the copy.
                        FileUtil.deleteFile(filePath)
                        // 将选中的文件复制到本应用目录下
                        FileUtil.copyContentOrFile(this@openFileChooser, uri.toString(), filePath)
                        // 为复制后的文件生成Uri
                        return FileUriUtil.getUriForFile(this@openFileChooser, File(filePath))
                    }

                    return uri
                }

                override fun onPickFailed(error: PickerError?) {
                    // Passing null tells the WebView the request was cancelled.
                    filePathCallback.onReceiveValue(null)
                }
            })
    } else {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // Allows one file only. The wildcard type together with EXTRA_MIME_TYPES lets the chooser
        // filter by every given accept type.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes)
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), requestCode)
        // true tells the caller it must pass the activity result to filePathCallback itself.
        return true
    }
    return false
}
