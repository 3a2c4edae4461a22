/*
 * Connects a web panel view to the server client and to object storage. A share link's numeric id
 * is sent to the server, and the reply is shown as a share panel. Server calls pass their success
 * and error replies to the view's panel error handler. Picked images are handled one at a time in
 * a chain of IO coroutines: each is copied to a temp file, compressed, hashed and uploaded unless
 * its hash is already cached. The results are posted on the main thread. The upload cache lasts as
 * long as the presenter and is also read by toImageItems.
 */
package com.ralnevex.common.web.mvp

import android.net.Uri
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.base.presenter.BaseWebPresenter
import com.ralnevex.common.helper.BrOssHelper
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AppDirectories
import com.google.gson.JsonElement
import com.ralnevex.insurance.customer.BaseResponse
import com.ralnevex.insurance.customer.FileMd5Util
import com.shared.FileUriHelper
import com.ralnevex.insurance.customer.FileUtil as FileUtils
import com.ralnevex.insurance.customer.ImageCompressor
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.OpenAlbumItem
import com.ralnevex.insurance.customer.OpenAlbumResultH5Entity
import com.ralnevex.insurance.customer.ShareInfo
import com.ralnevex.insurance.customer.TabloidPanelView
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToastUtils2
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.utils.R
import com.google.gson.Gson
import com.ypx.imagepicker.bean.ImageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class OperatePresenter(baseView: TabloidPanelView) : BaseWebPresenter<TabloidPanelView>(baseView) {

    companion object

    fun handleShareUrl(url: String) {
        val uri = Uri.parse(url)
        // Runs only when the parameter is present; a value that is not numeric makes toLong throw,
        // the catch below swallows it, and no request is sent.
        uri.getQueryParameter("broutshare")?.let { shareId ->
            try {
                val id = shareId.toLong()
                BrAppInitHelper.getCommonClient().notifyTimeChanged(id, object : ApiCallback <ApiResponse<JsonElement?>>() {
                    override fun onError(code: Int, msg: String) {
                    }

                    override fun onSuccess(data: ApiResponse<JsonElement?>?) {
                        // The result is typed as a JsonElement, so it is turned back into JSON
                        // text and parsed as ShareInfo; a parse failure is silently ignored.
                        data?.let { response ->
                            try {
                                // 尝试将response.result转换为ShareInfo类型
                                val shareInfo = Gson().fromJson<ShareInfo>(Gson().toJson(response.result), ShareInfo::class.java)
                                shareInfo?.let {
                                    // Status 1 is set and the original link is attached before the
                                    // panel is shown.
                                    it.shareStatus = 1
                                    it.shareUrl = url
                                    view?.showTabloidPanel(it)
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                })
            } catch (e: NumberFormatException) {
                // 对于无效的shareId，不执行任何操作
            }
        }
    }

    /**
     * 调用服务器请求，
     * 强制传参为activity
     * @param method 请求方法
     * @param param 请求参数
     */
    fun callMethod(method: String, param: String) {
        // The server type is always "activity" here.
        callServerMethod(method, param, "activity")
    }

    /**
     * 调用服务器请求
     * @param method 请求方法
     * @param param 请求参数
     * @param serverType 服务类型
     */
    fun callServerMethod(method: String, param: String, serverType: String) {
        val callback: ApiCallback<BaseResponse> = object : ApiCallback<BaseResponse>() {
            // A detached view gets nothing.
            override fun onError(code: Int, msg: String) {
                if (view == null) {
                    return
                }
                val response = BaseResponse()
                // A code of -100 marks a local failure; the message is the generic network error
                // when the network is available, otherwise the no-network text.
                response.code = -100
                if (NetworkUtils2.isNetworkAvailable(BrAppInitHelper.getApplication())) {
                    response.message =context.getString(R.string.lib_utils_net_error)
                } else {
                    response.message = context.getString(R.string.lib_utils_network_not_available)
                }
                view?.showPanelError(response, method)
            }

            override fun onSuccess(data: BaseResponse) {
                // Success replies also go to showPanelError, with the server's own code and
                // message, so the view decides by the code.
                view?.showPanelError(data, method)
            }
        }
        BrAppInitHelper.getCommonClient().request(method, param, serverType, callback)
    }

    /**
     * 上传图片
     * @param callbackName 回调名
     * @param mImagePathList 图片路径列表
     * @param isTakePhoto 是否是拍照
     */
    fun uploadImages(callbackName: String, mImagePathList: ArrayList<ImageItem>?, isTakePhoto: Boolean) {
        // A null or empty list answers at once with null items and the current download provider
        // value, without showing the loading indicator.
        if (null == mImagePathList || mImagePathList.isEmpty()) {
            view?.showPanelDetail(callbackName, OpenAlbumResultH5Entity(null, BrOssHelper.downloadProvider.invoke()), isTakePhoto)
            return
        }
        view?.showLoading()
        // This list gathers one entry per image that was cached or uploaded, across all the
        // chained calls.
        val cacheList = ArrayList<OpenAlbumItem>()
        startOssUpload(callbackName, mImagePathList, isTakePhoto, cacheList)
    }

    /**
     * 提取已上传的文件
     */
    fun toImageItems(values: List<OpenAlbumItem>?): ArrayList<ImageItem> {
        // Each dataId is looked up in uploadCache, and ids with no entry are dropped; for example,
        // three items with one unknown id give a list of two.
        val list = ArrayList<ImageItem>()
        values?.forEach {
            uploadCache[it.dataId]?.let { value ->
                list.add(value.data)
            }
        }
        return list
    }

    /**
     * 开始上传文件
     * @param callbackName 回调名
     * @param imageList 图片列表
     * @param isTakePhoto 是否是拍照
     * @param cacheList 缓存列表
     */
    private fun startOssUpload(
        callbackName: String,
        imageList: ArrayList<ImageItem>,
        isTakePhoto: Boolean,
        cacheList: MutableList<OpenAlbumItem>
    ) {
        // Each call handles exactly one image in a new IO coroutine and starts the next call
        // itself; if the view or its lifecycleScope is null, the chain stops with no result.
        view?.lifecycleScope?.launch(Dispatchers.IO) {
                val uploadList = imageList

                // uploadList is the caller's own list, so removeFirst shrinks it; it must not be
                // empty, which uploadImages and the isEmpty checks before each recursive call
                // ensure.
                val first = uploadList.removeFirst()
                // Every image reuses this one temp path, so the old copy is deleted first and
                // images must be processed strictly one after another.
                val tempFilePath =
                    "${AppDirectories.imageDir.absolutePath}/temp_h5_image.jpg"//临时文件地址

                //删除之前克隆的缓存文件
                FileUtils.deleteFile(tempFilePath)

                // 对于Android Q及以上，尝试获取URI字符串
                val inputPath = if (ToastUtils2.isAboveAndroidQ()) {
                    (first.uri ?: FileUriHelper.getUri(view?.hostContext, first.path))?.toString()
                } else {
                    // Below Android Q, the plain file path is passed to the copy.
                    first.path
                }

                // 克隆文件
                FileUtils.copyContentOrFile(context, inputPath, tempFilePath)
                // The compression rewrites the temp file that is hashed and uploaded next.
                val file = File(tempFilePath)
                // 压缩
                ImageCompressor.compress(
                    file,
                    75,
                    80,
                    4000
                )
                // The hash is taken of the compressed temp file; a match in uploadCache means the
                // earlier remote path is reused and no upload happens.
                val md5 = FileMd5Util.getMd5(file.absolutePath)
                //如果md5已存在，说明已上传
                uploadCache[md5]?.let {
                    // A cache hit counts as a success and adds an item with the stored path.
                    cacheList.add(OpenAlbumItem(md5, it.path))
                    if (uploadList.isEmpty()) {
                        //所有文件上传完毕
                        notifyUploadSuccess(callbackName, cacheList, isTakePhoto)
                    } else {
                        // 上传下一个文件
                        startOssUpload(callbackName, uploadList, isTakePhoto, cacheList)
                    }
                    // Returning here stops the hit from also being uploaded.
                    return@launch
                }
                //上传路径
                val path = "lejian/star-conference/android/${
                    UserManager.getCurrentUser().userId
                }/${System.currentTimeMillis()}.jpg"
                //开始上传
                try {
                    // The remote path is built from the current user id and the millisecond time.
                    // A failed image does not end the batch; the chain moves on to the next one.
                    BrOssHelper.uploadFile(path, file.absolutePath) { success, message ->
                        if (success) {
                            // Only successful uploads are cached, keyed by hash, with the picked
                            // item kept for toImageItems.
                            uploadCache[md5] = UploadImageCacheData(first, path)
                            cacheList.add(OpenAlbumItem(md5, path))
                            if (uploadList.isEmpty()) {
                                //所有文件上传完毕
                                notifyUploadSuccess(callbackName, cacheList, isTakePhoto)
                            } else {
                                // 上传下一个文件
                                startOssUpload(callbackName, uploadList, isTakePhoto, cacheList)
                            }
                        } else {
                            // On the last image, failure is reported only if nothing succeeded;
                            // otherwise the partial list is delivered as a success.
                            if (uploadList.isEmpty()) {
                                //所有文件上传完毕
                                if (cacheList.isEmpty()) {
                                    onUploadFailed(message);
                                } else {
                                    //成功上传了一步分图片
                                    notifyUploadSuccess(callbackName, cacheList, isTakePhoto)
                                }
                            } else {
                                // 上传下一个文件
                                startOssUpload(callbackName, uploadList, isTakePhoto, cacheList);
                            }
                        }
                    }
                } catch (e: Exception) {
                    // An exception thrown by uploadFile is handled like a failed callback, but
                    // with a null message, so the default toast text is shown.
                    e.printStackTrace()
                    if (uploadList.isEmpty()) {
                        //所有文件上传完毕
                        if (cacheList.isEmpty()) {
                            onUploadFailed(null);
                        } else {
                            //成功上传了一步分图片
                            notifyUploadSuccess(callbackName, cacheList, isTakePhoto)
                        }
                    } else {
                        // 上传下一个文件
                        startOssUpload(callbackName, uploadList, isTakePhoto, cacheList)
                    }
                }

        }
    }

    /**
     * Reports a total failure on the main thread.
     */
    private fun onUploadFailed(message: String?) {
        val view = this.view
        // The view is copied to a local value so the same non-null instance is used inside the
        // block.
        view?.lifecycleScope?.launch(Dispatchers.Main) {
            // A null message falls back to the default failure text.
            ToastUtil.show(message ?: "上传图片失败，请稍后重试")
            view.dismissLoading()
        }
    }

    private fun notifyUploadSuccess(
        callbackName: String,
        cacheList: List<OpenAlbumItem>,
        isTakePhoto: Boolean
    ) {
            // Results are delivered on the main thread, and the view is read again at that time
            // before the loading indicator is hidden.
            this.view?.lifecycleScope?.launch(Dispatchers.Main) {
                val currentView = this@OperatePresenter.view
                currentView?.dismissLoading()
                currentView?.showPanelDetail(
                    callbackName,
                    OpenAlbumResultH5Entity(
                        cacheList,
                        BrOssHelper.downloadProvider.invoke()
                    ),
                    isTakePhoto
                )

        }
    }

    /**
     * Keyed by the hash of the compressed file. startOssUpload reads and writes it, and
     * toImageItems reads it, so entries outlive a single batch.
     */
    private val uploadCache = mutableMapOf<String?, UploadImageCacheData>()

    /**
     * Equality and hashing use both the picked item and the remote path, with hash equal to data
     * hash times 31 plus path hash.
     */
    class UploadImageCacheData(data: ImageItem,path:String){
        val data = data
        val path =path
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is UploadImageCacheData) {
                return false
            }
            if (data != other.data) {
                return false
            }
            if (path != other.path) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return data.hashCode() * 31 + path.hashCode()
        }

        override fun toString(): String {
            return "UploadImageCacheData(data=$data, path=$path)"
        }



    }

    /**
     * Both base class hooks have empty bodies here.
     */
    override fun onModelBound(data: ApiResponse<*>?) {
    }

    override fun onResult(code: Int, result: String?) {
    }
}
