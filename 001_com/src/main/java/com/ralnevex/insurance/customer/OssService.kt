package com.ralnevex.insurance.customer

import android.net.Uri

import com.ralnevex.common.base.init.BrAppInitHelper

/**
 * OSS服务接口
 */
interface OssService {
  /**
   * 文件上传
   * @param objectName OSS上的对象名（文件路径）
   * @param filePath 本地文件路径
   * @param callback 回调，返回(success, message)
   */
  fun uploadFile(objectName: String, filePath: String, callback: (Boolean, String?) -> Unit)

  /**
   * 从Uri上传文件
   * @param objectName OSS上的对象名（文件路径）
   * @param uri 文件的Uri
   * @param callback 回调，返回(success, message)
   */
  fun uploadFromUri(objectName: String, uri: Uri, callback: (Boolean, String?) -> Unit)

  /**
   * 文件下载
   * @param objectName OSS上的对象名（文件路径）
   * @param localFilePath 本地存储路径
   * @param overwrite 是否覆盖已存在的文件
   * @param callback 回调，返回(success, message)
   */
  fun downloadFile(objectName: String, localFilePath: String, overwrite: Boolean, callback: (Boolean, String?) -> Unit)

  /**
   * 从Uri上传文件，可选覆盖已存在的文件
   */
  fun uploadFromUriOverwrite(objectName: String, uri: Uri, overwrite: Boolean, callback: (Boolean, String?) -> Unit)

  /**
   * 删除OSS对象
   */
  fun deleteFile(objectName: String)

  /**
   * 设置bucket名称
   */
  fun setBucket(bucket: String)

  /**
   * 设置区域
   */
  fun setRegion(region: String)

  /**
   * 设置accessKey
   */
  fun setAccessKey(accessKey: String)

  /**
   * 设置secretKey
   */
  fun setSecretKey(secretKey: String)

  /**
   * 设置端点
   */
  fun setEndPoint(endPoint: String)

  /**
   * 获取端点
   */
  fun getEndPoint(region: String = BrAppInitHelper.commonClient.clientId ?: "aliyun", version: Int = 0): String

  /**
   * 获取bucket名称
   */
  fun getBucket(region: String = BrAppInitHelper.commonClient.clientId ?: "aliyun", version: Int = 0): String
}
