/*
 * Builds every app storage path from one root folder under the app's external files directory,
 * named by appDirName. Each getter recomputes its path and creates the folder on every access.
 * setAppDirName must run before any getter that goes through rootDir. responseDir and webCacheDir
 * live under the external cache path instead, so they do not depend on appDirName.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.FileUtil as FileUtils
import com.ralnevex.common.base.init.BrAppInitHelper
import java.io.File
import java.io.IOException

object AppDirectories {
    /**
     * Stays null until setAppDirName is called, so rootDir throws until then.
     */
    private var appDirName: String? = null

    val apksDir: String
        get() = rootDir + File.separator + "apks"

    val gsjkApkPath: String
        get() = rootDir + File.separator + "apks" + File.separator + "gsjk.apk"

    val skinDir: File
        get() = File(rootDir, "skin").apply { if (!exists()) mkdirs() }
    val courseV2Dir:File
    get() = File(rootDir, "courseV2").apply { if (!exists()) mkdirs() }
    //响应接口缓存位置
    val responseDir: File
    get() = File(FileUtils.getExternalCachePath(BrAppInitHelper.application), "response").apply { if (!exists()) mkdirs() }

    val webDownloadDir: File
        get() = File(rootDir, "webDownload").apply { if (!exists()) mkdirs() }

    val aiRecognitionPicDir: File
        get() = File(rootDir, "aiRecognitionPic").apply { if (!exists()) mkdirs() }

    val sharePicDir: File
        get() = File(rootDir, "sharePic").apply { if (!exists()) mkdirs() }

    val webCacheDir: File
        get() = File(FileUtils.getExternalCachePath(BrAppInitHelper.application), "webCache").apply { if (!exists()) mkdirs() }

    val healthEvaluateDir: File
        get() = File(rootDir, "healthEvaluate").apply { if (!exists()) mkdirs() }

    /**
     * Every call checks for and creates both the folder and its .nomedia marker. A failed marker
     * creation is only logged, and the path is still returned.
     */
    val rootDir: String
        get() {
            if (appDirName == null) {
                throw NullPointerException("根目录未设置")
            }
            val dir = File(FileUtils.getExternalFilesPath(BrAppInitHelper.application), appDirName)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // 屏蔽此文件夹中图片视频出现在相册中
            val noMediaFile = File(dir.absolutePath, ".nomedia")
            if (!noMediaFile.exists()) {
                try {
                    noMediaFile.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return dir.absolutePath
        }

    val imageDir: File
        get() = File(rootDir, "image").apply { if (!exists()) mkdirs() }

    /**
     * Assigning imageDir here reads rootDir right away. That creates the root folder, its .nomedia
     * file and the image subfolder as soon as the name is set.
     */
    fun setAppDirName(appDirName: String) {
        AppDirectories.appDirName = appDirName
        PhotoCropHelper.sImgDir = imageDir
    }

    val videoDir: File
        get() = File(rootDir, "video").apply { if (!exists()) mkdirs() }

    val h5FileDir: File
        get() = File(rootDir, "h5File").apply { if (!exists()) mkdirs() }

    val aiInterviewDir: File
        get() = File(rootDir, "aiInterview").apply { if (!exists()) mkdirs() }

    val svgaDir: File
    get() = File(rootDir, "svga").apply {
        if (!this.exists()) {
            this.mkdirs()
        }
    }

    val statisticsDir: File
        get() = File(
            rootDir,
            "statistics"
        ).apply {
            if (!this.exists()) {
                this.mkdirs()
            }
        }
}
