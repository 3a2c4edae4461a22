/*
 * Submits an appeal (job number, bound phone, guarantee flag, image keys) to the server and
 * uploads one appeal picture to object storage, reporting results to the view through
 * AskAnswerListener callbacks. submitAppeal shows a non-cancelable progress dialog and then calls
 * ApiClient. A successful response, or code 1301000, dismisses loading and calls onAnswerChanged.
 * uploadImage copies and compresses the picked file on the IO dispatcher, uploads it from the main
 * thread and passes the remote key to onLinkSelected. The shared uploading flag makes any upload
 * request that arrives while one is running return at once.
 */
package com.ralnevex.insurance.function.certification.mvp

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.BrOssHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AppDirs
import com.google.gson.JsonElement
import com.ralnevex.insurance.customer.AskAnswerListener
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.FileUtil
import com.ralnevex.insurance.customer.ImageCompressor
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ToastUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppealPresenter(view: AskAnswerListener) : BasePresenter<Any?, AskAnswerListener>(view) {
    /**
     * Set before the work starts and cleared on upload success, upload failure or a thrown
     * exception, so a second tap during an upload is ignored.
     */
    private var uploading = false

    override fun onResult(response: Any?) {}

    override fun onError(code: Int, errorMessage: String?) {}

    override fun onDetach() {}

    fun submitAppeal(
        jobNumber: String,
        bindPhone: String,
        companyGuarantee: Int,
        appealImg: List<String>
    ) {
        // Without a network no request is made and no progress dialog is shown.
        if (NetworkUtils.isNetworkAvailable(context)) {
            view?.let {
                it.showProgressDialog(
                    context.resources.getString(R.string.br_m_insurance_commit_hint),
                    cancelable = false
                )
            }
            // The progress dialog opened above stays up until onSuccess or onError dismisses it.
            ApiClient.submitAppeal(
                jobNumber,
                bindPhone,
                companyGuarantee,
                appealImg,
                object : ApiCallback<ApiResponse<JsonElement>>() {
                    override fun onSuccess(response: ApiResponse<JsonElement>?) {
                        if (response?.isSuccess == true) {
                            (view as? LoadingView)?.dismissLoading()
                            view?.onAnswerChanged()
                            ToastUtil.show(context.getString(R.string.br_m_insurance_certification_appeal_submit_success))
                        }else if(response?.code == 1301000){// handled like a success, showing the server's message
                            (view as? LoadingView)?.dismissLoading()
                            view?.onAnswerChanged()
                            ToastUtil.show(response.message)
                        } else {
                            // Inside the callback object this resolves to the callback's own
                            // onError, not the presenter's empty one, so loading is dismissed and
                            // the server message is toasted.
                            onError(200, response?.message)
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        (view as? LoadingView)?.dismissLoading()
                        ToastUtil.showError(message)
                    }
                })
        } else {
            ToastUtil.showNotLoggedIn()
        }
    }

    fun uploadImage(path: String, serverTime: Long) {
        if (uploading) return
        uploading = true
        view?.let {
            it.showProgressDialog(
                context.resources.getString(R.string.br_m_insurance_commit_hint),
                cancelable = false
            )
        }
        view?.lifecycleScope?.launch(Dispatchers.IO) {
            val imagePath = AppDirs.imageDir.absolutePath+"/appeal_temp.jpg"
            try {
                // Clears any temp file left from an earlier run so the copy starts from an empty
                // target.
                FileUtil.deleteFile(imagePath)
                val imageFile = File(imagePath)
                FileUtil.copyContentOrFile(context, path, imagePath)
                ImageCompressor.compress(imageFile, 75, 80, 4000)
                // The upload and its result callback are started on the main thread, where the
                // view methods are called.
                withContext(Dispatchers.Main) {
                    // The key has the form images/appeal/android/<userId>/<serverTime formatted
                    // with compactDate>/<current millis>.jpg under the lejian prefix. For example,
                    // user 42 at millis 1700000000000 gives
                    // .../android/42/<date>/1700000000000.jpg. Server time picks the folder and
                    // local time only the file name.
                    val uploadPath = "lejian/images/appeal/android/"
                        .plus(AccountSession.getCurrentUser().userId.toString() + "/")
                        .plus(DateFormatUtils.formatMillis(serverTime, DateFormatUtils.compactDate.get()) + "/")
                        .plus(System.currentTimeMillis().toString() + ".jpg")
                    BrOssHelper
                        .uploadFile(
                            uploadPath,
                            imageFile.absolutePath
                        ) { success: Boolean, errorMsg: String? ->
                            if (success) {
                                (view as? LoadingView)?.dismissLoading()
                                FileUtil.deleteFile(imagePath)
                                uploading = false
                                // Gives the view the remote key and the original local path, so it
                                // can pair the uploaded key with the picked image.
                                view?.onLinkSelected(uploadPath, path)
                            } else {
                                FileUtil.deleteFile(imagePath)
                                uploading = false
                                (view as? LoadingView)?.dismissLoading()
                                ToastUtil.show(
                                    errorMsg
                                        ?: context.getString(R.string.br_m_insurance_add_meet_upload_pic_error)
                                )
                            }
                        }
                }
            } catch (e: java.lang.Exception) {
                // Copy or compression failures land here, so the temp file is removed and the flag
                // reset, letting the next upload start.
                FileUtil.deleteFile(imagePath)
                uploading = false
                (view as? LoadingView)?.dismissLoading()
                ToastUtil.showResId(R.string.br_m_insurance_add_meet_upload_pic_error)
            }
        }
    }
}
