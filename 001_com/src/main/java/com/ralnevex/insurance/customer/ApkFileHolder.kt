package com.ralnevex.insurance.customer

import java.io.File

/**
 * 保持对APK文件引用的辅助类
 *
 */
class ApkFileHolder(var apkFile: File)
