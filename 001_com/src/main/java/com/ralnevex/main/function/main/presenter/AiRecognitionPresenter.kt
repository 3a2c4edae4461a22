/*
 * Runs a photo recognition pipeline: uploadPic uploads the image to OSS, requestPicTags sends the
 * uploaded object key to queryPicWord for its words, and requestRecognition sends those words to
 * queryScanLottery. Each stage updates the view and the shared status field: 1 while uploading
 * (shown but not stored), 2 after upload, 3 after words arrive, 6 on a recognition result, 4 on
 * upload failure and 5 on either request failing. The recognition result is also cached so that
 * consumeResult can hand it to the view later.
 */
package com.ralnevex.main.function.main.presenter

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.BrOssHelper
import com.ralnevex.insurance.customer.AccountSession
import com.core.AiRecognitionView
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.OcrResultEntity
import com.ralnevex.insurance.customer.ScanLotteryEntity
import com.ralnevex.insurance.customer.ScanOperateEntity
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.main.R
import java.io.File

class AiRecognitionPresenter(view: AiRecognitionView) : BasePresenter<Any, AiRecognitionView>(view) {
    /**
     * Starts at 6, the same value set after a successful recognition, so consumeResult returns 6
     * before any upload has run.
     */
    private var status = 6
    private var result: ScanLotteryEntity? = null
    public override fun onUpdate(model: Any?) {}

    //把缓存的识别结果交给界面, 并返回当前状态.
    fun consumeResult(): Int {
        // Reads into a local before the null check, then clears the cache, so each cached result
        // is shown at most once while the status is still returned on every call.
        val res = result
        if (res != null) view?.showResult(res)
        result = null
        return status
    }

    public override fun onResume() {}
    public override fun onDestroy() {
        super.onDestroy()
        // Drops the cached result so nothing is delivered after destroy.
        result = null
    }

    fun setResult(res: ScanLotteryEntity) {
        this.result = res
    }

    public override fun onError(code: Int, message: String?) {}

    fun loadRecords(actId: Long) {
        FeedbackApi.queryScanOperate(actId, object : ApiCallback<ApiResponse<ScanOperateEntity?>?>() {
            public override fun onSuccess(response: ApiResponse<ScanOperateEntity?>?) {
                // A missing response, result or list, or an unsuccessful response, shows nothing,
                // and the empty onError keeps request failures silent too.
                val list = response?.result?.operateList
                if (response != null && response.isSuccess() && list != null) {
                    view?.showRecords(list)
                }
            }

            public override fun onError(code: Int, message: String?) {
            }
        })
    }

    /**
     * 开始上传图片.
     */
    fun uploadPic(actId: String, method: String?, picFile: File) {
        view?.showStatus(1)
        val path = picFile.absolutePath
        val userId: Long = AccountSession.getCurrentUser().userId
        // The suffix keeps its leading slash, so "/data/x/a.jpg" gives "/a.jpg" and the key ends
        // in "{userId}/a.jpg".
        val suffix = path.substring(path.lastIndexOf("/"))
        //上传到oss时的路径: lejian/ocr/{actId}/member/android/{userId}/xxx.jpg
        val imageUrl = "lejian/ocr/" + actId + "/member/android/" + userId + suffix
        //oss上传.
        BrOssHelper
                .uploadFile(imageUrl, path) { success: Boolean, message: String? ->
                    if (success) {
                        view?.showStatus(2)
                        status = 2
                        // The OSS object key, not a full URL, is what the tag request receives.
                        requestPicTags(actId, method, imageUrl)
                    } else {
                        // The uploader's message is shown when present, otherwise a generic retry
                        // message.
                        ToastUtils.show(if (message != null) message else context.getString(R.string.pic_upload_fail_retry_later))
                        view?.showStatus(4)
                        status = 4
                    }
                }
    }

    /**
     * 请求语义识别.
     */
    private fun requestPicTags(id: String, cmd: String?, picUrl: String) {
        FeedbackApi.queryPicWord(picUrl, 1, object : ApiCallback<ApiResponse<OcrResultEntity?>?>() {
            public override fun onSuccess(response: ApiResponse<OcrResultEntity?>?) {
                val words: List<String>? = response?.result?.words
                if (response == null || !response.isSuccess() || words == null) {
                    // Bad responses go through this callback's own onError with code 200, so a
                    // non-empty server message is toasted. Other codes or empty messages get the
                    // generic recognition-failure text.
                    onError(200, response?.message)
                } else {
                    view?.showStatus(3)
                    status = 3
                    // The requestId from this OCR response is forwarded unchanged to the
                    // recognition request.
                    requestRecognition(id, cmd, words, response.result?.requestId)
                }
            }

            public override fun onError(code: Int, message: String?) {
                if (message.isNullOrEmpty() || code != 200) {
                    ToastUtils.show(context.getString(R.string.pic_recognition_fail_retry_later))
                } else {
                    ToastUtils.show(message)
                }
                view?.showStatus(5)
                status = 5
            }
        })
    }

    /**
     * 请求识别.
     */
    private fun requestRecognition(id: String, cmd: String?, picTags: List<String>, requestId: String?) {
        FeedbackApi.queryScanLottery(id, cmd, picTags, requestId, object : ApiCallback<ApiResponse<ScanLotteryEntity?>?>() {
            public override fun onSuccess(response: ApiResponse<ScanLotteryEntity?>?) {
                val entity = response?.result
                if (response == null || !response.isSuccess() || entity == null) {
                    // Routes to this callback's onError, which toasts any non-empty message
                    // whatever the code and shows no toast when the message is empty.
                    onError(200, response?.message)
                } else {
                    // The result is both shown now and kept in the cache, so the next
                    // consumeResult shows it again.
                    setResult(entity)
                    status = 6
                    view?.showResult(entity)
                }
            }

            public override fun onError(code: Int, message: String?) {
                if (!message.isNullOrEmpty()) ToastUtils.show(message)
                view?.showStatus(5)
                status = 5
            }
        })
    }
}
