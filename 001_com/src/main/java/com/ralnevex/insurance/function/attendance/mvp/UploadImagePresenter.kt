/*
 * Uploads a batch of chosen pictures for an activity and keeps the presenter's own list of
 * uploaded pictures in step with the server. selectImages hashes every picked file and rejects the
 * whole batch on any repeated hash. It then hands the list to uploadImage, which sends one picture
 * per step to object storage and continues through submitImages. When the list runs out or a step
 * stops the chain, uploadImagesToServer reports the collected storage paths to the API. loadImages
 * fills the list that duplicate checks rely on, and deleteImage removes entries from it.
 */
package com.ralnevex.insurance.function.attendance.mvp

import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.BrOssHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AppDirectories
import com.ralnevex.insurance.customer.BatchUploadImageResultEntity
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.FileMd5Util
import com.ralnevex.insurance.customer.FileUtil as FileUtils
import com.ralnevex.insurance.customer.ImageCompressor
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.ItemListView2
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PicDataEntity
import com.ralnevex.insurance.customer.PicInfoEntity
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.UploadImageResultEntity
import com.shared.FileUriHelper as UriHelper
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.customer.ToastUtil.isScopedStorage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UploadImagePresenter(view: ItemListView2) :
    BasePresenter<Any, ItemListView2>(view) {

    /**
     * Storage paths, each with its md5, of pictures that reached object storage in the current
     * batch; cleared at the start of selectImages and sent to the server in one call.
     */
    private val uploadedPaths = arrayListOf<PicDataEntity>()
    /**
     * The user's own pictures as known here: replaced by loadImages when agentUid is null,
     * extended with server-accepted pictures and shrunk on delete; selectImages checks new md5s
     * against it.
     */
    private val images = arrayListOf<PicInfoEntity>()
    /**
     * Saved by loadImages and reused by loadData; stays 0 until loadImages has run.
     */
    private var actId = 0L

    /**
     * Both overrides are empty; each API call below handles its result in its own anonymous
     * callback.
     */
    override fun onSuccess(data: Any?) {
    }

    override fun onError(code: Int, message: String?) {
    }

    fun selectImages(actId: Long, selectImages: ArrayList<String>) {
        val application = BrBaseModuleApplication.application
        if (!application.isAppActive()) {
            ToastUtils.showAppInactive()
            return
        }
        // The dialog is not cancellable by back because the upload chain keeps running after this
        // method returns.
        view?.showLoading(cancelOnBack = false)
        uploadedPaths.clear()
        uploading = true
        // The flag is raised before this check, so empty input has to lower it again here.
        if (selectImages.isEmpty()) {
            uploading = false
            view?.dismissLoading()
            return
        }
        //首先计算md5
        val picMd5List = arrayListOf<PicDataEntity>()
        // Hashing runs on the calling thread before any upload starts. Every pass overwrites the
        // same temp file, so the md5 comes from a copy whether the path is a file or a content
        // uri.
        selectImages.forEach { path ->
            var realPicPath: String? = path
            if (isScopedStorage()) {
                // Under scoped storage the uri string replaces the path and becomes the url that
                // uploadImage copies again.
                realPicPath = UriHelper.getUri(context, path)?.toString()
            }
            val tempPath = AppDirectories.rootDir + "/_tempImage.jpg"
            FileUtils.deleteAndCreate(tempPath)
            val file = File(tempPath)
            //再复制到临时缓存中
            FileUtils.copyContentOrFile(context, realPicPath, tempPath)
            val picMd5 = FileMd5Util.getFileMd5(file.absolutePath)

            // A match with an already uploaded picture aborts the whole batch: with three picks
            // where only the second matches, none are sent.
            val find = images.find { it.picMd5 == picMd5 }
            if (find != null) {
                ToastUtils.showRes(R.string.br_m_insurance_manage_activity_upload_image_error_repeat)
                uploading = false
                view?.dismissLoading()
                return
            }
            // The same picture picked twice within one selection is rejected the same way.
            val findSameScan = picMd5List.find { it.picMd5 == picMd5 }
            if (findSameScan != null) {
                ToastUtils.showRes(R.string.br_m_insurance_manage_activity_upload_image_error_repeat)
                uploading = false
                view?.dismissLoading()
                return
            }
            // When the uri lookup gave null the entry is dropped without a message; if every entry
            // drops, uploadImage gets an empty list and just closes the dialog.
            realPicPath?.let {
                picMd5List.add(PicDataEntity(it, picMd5!!))
            }
        }
        uploadImage(actId, picMd5List)
    }

    fun loadImages(actId: Long, agentUid: Long?, showLoading: Boolean) {
        this.actId = actId
        if (showLoading) {
            view?.showLoading()
        }
        // Inside this object, onError means the callback's own method, so the onError(0, ...) call
        // in onSuccess lands there and not in the presenter's empty override.
        InsuranceApi.queryScanUploads(actId, agentUid, object : ApiCallback<ApiResponse<UploadImageResultEntity>>() {
            override fun onSuccess(response: ApiResponse<UploadImageResultEntity>?) {
                val result = response?.result
                if (response?.isSuccess == true && result != null) {
                    // Only the user's own list replaces the duplicate-check cache; viewing another
                    // agent's uploads leaves it untouched and never shows the loading view.
                    if (agentUid == null) {
                        images.clear()
                        result.myPicInfos?.let {
                            images.addAll(it)
                        }
                    }
                    view?.dismissNetError()
                    val showLoadingView = if (agentUid == null) showLoading else false
                    view?.showItemDetail(result, showLoadingView)
                } else {
                    onError(0, response?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                ToastUtils.show(message)
                // A first load that showed loading ends on the network-error page; a silent
                // refresh ends on the empty view instead.
                if (showLoading) {
                    view?.showNetError()
                } else {
                    view?.showEmptyView()
                }
            }

        })
    }


    override fun loadData() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Reloads with the actId saved by the last loadImages and a null agentUid, so it
            // always refreshes the user's own list.
            loadImages(actId, null, true)
        } else {
            view?.showNetError()
        }
    }

    fun deleteImage(picId: Long) {
        val application = BrBaseModuleApplication.application
        if (!application.isAppActive()) {
            ToastUtils.showAppInactive()
            return
        }
        uploading = true
        view?.showLoading(cancelOnBack = false)
        InsuranceApi.deleteScanPic(picId, object : ApiCallback<ApiResponse<Any>>() {
            override fun onSuccess(response: ApiResponse<Any>?) {
                if (response?.isSuccess == true) {
                    uploading = false
                    var find: PicInfoEntity? = null
                    // The whole list is scanned and the last entry with a matching picId wins;
                    // only that entry is removed.
                    images.forEach {
                        if (it.picId == picId) {
                            find = it
                        }
                    }
                    find?.let {
                        images.remove(it)
                    }
                    view?.dismissLoading()
                    // The view receives the deleted picture's id, not a count.
                    view?.showTotalCount(picId)
                } else {
                    onError(0, response?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                uploading = false
                view?.dismissLoading()
                ToastUtils.show(message)
            }

        })
    }

    /**
     * Raised when a select or delete starts and lowered when its chain or request ends; readable
     * directly or through isUploading.
     */
    var uploading = false

    fun isUploading() = uploading

    /**
     * One step of the upload chain: the head is taken off a copy, so the caller's list is
     * unchanged, and the rest is passed on through submitImages.
     */
    private fun uploadImage(actId: Long, images: ArrayList<PicDataEntity>) {
        if (images.isEmpty()) {
            uploading = false
            view?.dismissLoading()
            return
        }
        val newImageList = arrayListOf<PicDataEntity>()
        newImageList.addAll(images)
        val remove = newImageList.removeAt(0)
        // Without scoped storage the url is a file path and is checked directly. A missing or
        // empty file ends the chain: pictures already stored are reported to the server and the
        // remaining entries are not tried.
        if (!isScopedStorage()) {
            val imageFile = File(remove.url)
            if (!imageFile.exists() || imageFile.length() == 0L) {
                if (uploadedPaths.isNotEmpty()) {
                    uploadImagesToServer(actId, uploadedPaths)
                    return
                }
                uploading = false
                view?.dismissLoading()
                return
            }
        }
        view?.lifecycleScope?.launch(Dispatchers.IO) {
            try {
                // The same temp file as in the hashing step; the compressed copy is what gets
                // uploaded.
                val uploadPath = AppDirectories.rootDir + "/_tempImage.jpg"
                FileUtils.deleteAndCreate(uploadPath)
                val uploadFile = File(uploadPath)
                //再复制到临时缓存中
                FileUtils.copyContentOrFile(context, remove.url, uploadPath)
                ImageCompressor.compress(uploadFile, 75, 80, 4000)
                // The storage path is built from the activity id, the user's uid, the formatted
                // current date and the current millis as the file name.
                val ossPath = "lejian/activity/scan/upload/pic/$actId/android/${UserManager.getCurrentUser().uid}/${
                    DateUtils2.formatMillis(System.currentTimeMillis(), DateUtils2.compactDate.get()
                    )
                }/${System.currentTimeMillis()}.jpg"

                BrOssHelper.uploadFile(ossPath, uploadFile.absolutePath) { result, message ->
                    if (result) {
                        // The md5 travels with the storage path so the server receives both.
                        uploadedPaths.add(PicDataEntity(ossPath, remove.picMd5))
                        //上传成功，最后一张仍旧要拼接上传。
                        submitImages(actId, newImageList)
                    } else {
                        //如果返回的message是空，执行下一次逻辑
                        if (message.isNullOrEmpty()) {
                            // A failure without a message drops this picture and goes on with the
                            // rest.
                            submitImages(actId, newImageList)
                        } else {
                            // A failure with a message stops the chain; if earlier pictures were
                            // stored they are still reported, and the rest of the list is dropped.
                            if (uploadedPaths.isEmpty()) {
                                uploading = false
                                view?.dismissLoading()
                                ToastUtils.show(message = message)
                            } else {
                                uploadImagesToServer(actId, uploadedPaths)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                //更新错误 仍处理数组中的文件
                submitImages(actId, newImageList)
            }
        }
    }

    /**
     * Reports the collected paths in a single API call; on a successful response the view updates
     * are launched on the main dispatcher.
     */
    private fun uploadImagesToServer(actId: Long, images: ArrayList<PicDataEntity>) {
        InsuranceApi.uploadScanPics(actId, images, object : ApiCallback<ApiResponse<BatchUploadImageResultEntity>>() {
            override fun onSuccess(response: ApiResponse<BatchUploadImageResultEntity>?) {
                if (response?.isSuccess == true && response.result != null) {
                    uploading = false
                    view?.lifecycleScope?.launch(Dispatchers.Main) {
                        view?.dismissLoading()
                        // A successful response with no accepted pictures is still shown as an
                        // upload error.
                        if (response.result?.successPics.isNullOrEmpty()) {
                            ToastUtils.showRes(R.string.br_m_insurance_manage_activity_upload_image_error)
                        } else {
                            response.result?.successPics?.let {
                                // The qualified name reaches the field, which the images parameter
                                // shadows; accepted pictures join the duplicate-check list and
                                // their count goes into the toast.
                                this@UploadImagePresenter.images.addAll(it)
                                ToastUtils.show(
                                    context.getString(
                                        R.string.br_m_insurance_manage_activity_upload_image_success,
                                        it.size
                                    )
                                )
                                view?.showListItems(it)
                            }
                        }
                    }
                } else {
                    // Handled by the callback's own onError, with the response code or 0 when it
                    // is missing.
                    onError(response?.code ?: 0, response?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                uploading = false
                view?.dismissLoading()
                ToastUtils.show(message = message)
            }

        })
    }

    /**
     * Chooses whether the chain goes on. For example, with three pictures where the first is
     * stored, the other two go back to uploadImage. Once the list is empty, all stored paths are
     * reported, and if none were stored an error toast ends the batch.
     */
    private fun submitImages(actId: Long, images: ArrayList<PicDataEntity>) {
        if (images.isEmpty()) {
            if (uploadedPaths.isEmpty()) {
                uploading = false
                view?.dismissLoading()
                ToastUtils.showRes(R.string.br_m_insurance_manage_activity_upload_image_error)
            } else {
                uploadImagesToServer(actId, uploadedPaths)
            }
        } else {
            uploadImage(actId, images)
        }
    }
}
