/*
 * Runs the add-touch screen. submit walks the chosen pictures and videos one at a time on the
 * view's lifecycle scope, each pass preparing a local file and handing it with a remote key to
 * BrOssHelper. The shared pictures list collects each entry's remote key and MD5. When the last
 * pass succeeds, submitTouch posts that list and the text through ApiClient.addTouchDetail. The
 * uploading flag blocks a second submit while a chain runs. loadTouchDetail fetches an existing
 * entry and keeps its id for onRetry.
 */
package com.ralnevex.insurance.function.customer.main.presenter

import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.BrOssHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.AddTouchDetailResultEntity
import com.ralnevex.insurance.customer.AiPracticeShareView
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AppDirs
import com.ralnevex.insurance.customer.FileMd5Util
import com.ralnevex.insurance.customer.FileUtil
import com.ralnevex.insurance.customer.ImageCompressor
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.TouchDetailResultEntity
import com.ralnevex.insurance.customer.TouchPicEntity
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.VideoFrameUtil
import com.ralnevex.insurance.customer.isAppActive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class AddTouchContentPresenter(view: AiPracticeShareView) : BasePresenter<Any, AiPracticeShareView>(view) {

    /**
     * Set only by loadTouchDetail so onRetry can repeat that query; submit and submitTouch take
     * their own id instead.
     */
    private var touchId: Long = 0
    /**
     * Set true by submit and cleared by showError and by the addTouchDetail callbacks; being a
     * public var, callers can also change it.
     */
    var uploading = false

    fun isUploading() = uploading
    /**
     * Entries built during an upload chain, cleared at the start of each submit; the last entry is
     * always the one the current pass updates.
     */
    private val pictures = ArrayList<TouchPicEntity>()

    fun onDataBound(data: Any?) {

    }

    override fun onRetry() {
        // Repeats the last loadTouchDetail query, or queries id 0 if none has run.
        loadTouchDetail(touchId)
    }

    override fun onError(code: Int, message: String?) {
    }

    fun submitTouch(touchId: Long, content: String) {
        if (pictures.isEmpty()) {
            showError()
            return
        }
        ApiClient.addTouchDetail(touchId, pictures, content, object : ApiCallback<ApiResponse<AddTouchDetailResultEntity>>() {
            override fun onSuccess(response: ApiResponse<AddTouchDetailResultEntity>?) {
                if (response?.isSuccess == true && response.result != null) {
                    uploading = false
                    view?.dismissLoading()
                    val result = response.result
                    if (result != null) {
                        if (result.status == 0) {
                            view?.refreshView()
                        } else {
                            ToastUtil.showToast(result.message)
                            // Collects the positions in pictures whose MD5 the server returned, in
                            // md5List order: pictures with MD5s [a,b,c] and md5List [c,a] give
                            // [2,0].
                            val intervals = arrayListOf<Int>()
                            result.md5List?.forEach { md5 ->
                                pictures.forEachIndexed { index, touchPic ->
                                    if (md5 == touchPic.md5) {
                                        intervals.add(index)
                                    }
                                }
                            }
                            view?.showTimeIntervals(intervals)
                        }
                    }
                } else {
                    // This unqualified onError resolves to the callback's own override below, so
                    // the flag is reset and loading dismissed here too.
                    onError(response?.code ?: 0, response?.message)
                }
            }

            override fun onError(code: Int, error: String?) {
                uploading = false
                view?.dismissLoading()
                ToastUtil.showToast(error)
            }
        })
    }

    private fun uploadToOss(touchId: Long, picList: ArrayList<TouchPicEntity>, content: String) {
        // Works on a copy so the caller's list keeps its head; a video's second pass re-sends
        // picList so the same item is processed again.
        val tempList = ArrayList<TouchPicEntity>()
        tempList.addAll(picList)
        val pic = tempList.removeAt(0)
        val scope = view?.lifecycleScope ?: return
        scope.launch(Dispatchers.IO) {
            var url = ""
            var inputFile = ""
            var isVideo = false
            var md5 = ""
            // Despite its name this is the newest entry, i.e. the one the previous pass filled.
            val firstPic = pictures.lastOrNull()
            // A video is uploaded in two passes: first a cover frame, then the video file itself.
            when {
                // Second pass for a video: the previous pass added this entry and set only its
                // thumb, so now the video file itself is sent under an .mp4 key with the MD5 of
                // the source file, and no new entry is added.
                pic.type == 2 && firstPic != null && firstPic.type == 2 && !firstPic.thumb.isNullOrEmpty() && firstPic.url.isNullOrEmpty() -> {
                    url = "demoapp/insurance/touch/detail/${AccountSession.currentUser.userId}/${touchId}/${System.currentTimeMillis()}.mp4"
                    inputFile = pic.url ?: ""
                    md5 = FileMd5Util.createFileMd5(pic.url) ?: ""
                    isVideo = true
                }
                pic.type == 2 -> {
                    // First pass for a video: adds a blank entry, then extracts a frame,
                    // compresses it and sends it as a .jpg cover.
                    pictures.add(TouchPicEntity(null, pic.type, null, null, null, null, false))
                    val path = AppDirs.imageDir.absolutePath + "/temp_touch_detail.jpg"
                    // All image and frame passes share this one temp path, so the old file is
                    // deleted before new content is copied in.
                    FileUtil.deleteFile(path)
                    val bitmap = VideoFrameUtil.extractFrame(view?.appContext, pic.url)
                    val thumb = ImageCompressor.compressToFile(bitmap, AppDirs.imageDir.absolutePath)
                    FileUtil.copyContentOrFile(context, thumb?.absolutePath, path)
                    val file = File(path)
                    ImageCompressor.compressInPlace(file, 75, 80, 4000)
                    md5 = FileMd5Util.createFileMd5(file.absolutePath) ?: ""
                    url = "demoapp/insurance/touch/detail/android/${AccountSession.currentUser.userId}/${touchId}/${System.currentTimeMillis()}.jpg"
                    inputFile = file.absolutePath
                }
                else -> {
                    // Any type other than 2 is sent once as a compressed .jpg copied from its
                    // source.
                    pictures.add(TouchPicEntity(null, pic.type, null, null, null, null, false))
                    val path = AppDirs.imageDir.absolutePath + "/temp_touch_detail.jpg"
                    FileUtil.deleteFile(path)
                    FileUtil.copyContentOrFile(context, pic.url, path)
                    val file = File(path)
                    ImageCompressor.compressInPlace(file, 75, 80, 4000)
                    md5 = FileMd5Util.createFileMd5(file.absolutePath) ?: ""
                    url = "demoapp/insurance/touch/detail/android/${AccountSession.currentUser.userId}/${touchId}/${System.currentTimeMillis()}.jpg"
                    inputFile = file.absolutePath
                }
            }
            try {
                BrOssHelper.downloadFile(url, inputFile, isVideo) { isSuccess, error ->
                    if (isSuccess) {
                        // The entry this pass added, or for a video's second pass the one it
                        // reused.
                        val currentPic = pictures.last()
                        // Type 1 finishes in one pass; every other type goes thumb first, then
                        // file.
                        if (currentPic.type == 1) {
                            currentPic.url = url
                            currentPic.md5 = md5
                            if (tempList.isEmpty()) {
                                submitTouch(touchId, content)
                            } else {
                                uploadToOss(touchId, tempList, content)
                            }
                        } else {
                            if (currentPic.thumb.isNullOrEmpty()) {
                                currentPic.thumb = url
                                // Example with [image A, video B]: pass one sends A and recurses
                                // with [B]; pass two adds B and sets its thumb; this call re-sends
                                // [B], which takes the .mp4 branch, sets B's url and, with
                                // tempList empty, submits.
                                uploadToOss(touchId, picList, content)
                            } else {
                                currentPic.url = url
                                currentPic.md5 = md5
                                if (tempList.isEmpty()) {
                                    submitTouch(touchId, content)
                                } else {
                                    uploadToOss(touchId, tempList, content)
                                }
                            }
                        }
                    } else {
                        showError(error)
                    }
                }
            } catch (e: Exception) {
                // Only exceptions from starting the transfer land here; file preparation above
                // runs outside this try.
                e.printStackTrace()
                showError()
            }
        }
    }

    fun submit(touchId: Long, picList: ArrayList<TouchPicEntity>, content: String) {
        // Ignores taps while a chain is running.
        if (uploading) {
            return
        }
        // Starts the chain only when isAppActive reports true for the application; otherwise it
        // shows the no-network toast.
        if (isAppActive(BrBaseModuleApplication.getApplication())) {
            view?.showLoading()
            uploading = true
            // Entries from a previous attempt are dropped, so a retry rebuilds the list from the
            // first picture.
            pictures.clear()
            uploadToOss(touchId, picList, content)
        } else {
            ToastUtil.showNoNetworkToast()
        }
    }

    private fun showError(message: String? = null) {
        uploading = false
        view?.dismissLoading()
        // Falls back to the generic image-upload error text when no message is given.
        ToastUtil.showToast(message ?: context.getString(R.string.br_m_insurance_touch_detail_image_upload_error_hint))
    }

    fun loadTouchDetail(touchId: Long) {
        // Stored before the network check so onRetry can repeat an attempt that failed offline.
        this.touchId = touchId
        if (NetworkUtils.isNetworkConnected(context)) {
            view?.dismissNetError()
            ApiClient.queryAgentTouchDetail(touchId, object : ApiCallback<ApiResponse<TouchDetailResultEntity>>() {
                override fun onError(code: Int, error: String?) {
                    ToastUtil.showToast(error)
                    // A request error only toasts; it hides the offline view rather than showing
                    // it.
                    view?.dismissNetError()
                }

                override fun onSuccess(data: ApiResponse<TouchDetailResultEntity>?) {
                    if (data?.isSuccess == true && data.result != null) {
                        view?.dismissNetError()
                        data.result?.let { view?.showCustomerList(it) }
                    } else {
                        // Resolves to the callback's own onError, so an unsuccessful or empty
                        // response is shown as a toast.
                        onError(data?.code ?: 0, data?.message)
                    }
                }
            })
        } else {
            // No request is made offline; the view's retry can reach onRetry, which uses the id
            // stored above.
            view?.showNetError()
        }
    }
}
