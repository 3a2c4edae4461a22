/*
 * Submits an answer to a talk topic: submitAnswer checks the network and the content, then either
 * commits at once or hands the selected images to uploadImage. uploadImage uploads one image at a
 * time. It copies and compresses each image on the IO dispatcher, then calls itself with the
 * remaining list from the upload callback. commitAnswer posts the text and the collected storage
 * paths under this presenter's uuid. The isSubmitting flag and the loading dialog are shared state
 * that the failure branches and the success path reset.
 */
package com.ralnevex.insurance.v2.function.topic.mvp

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.BrOssHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AppDirectories
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.FileUtil as FileUtils
import com.ralnevex.insurance.customer.ImageCompressor
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.RefreshableView
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ToastUtils2
import com.shared.FileUriHelper as UriUtils
import com.ralnevex.insurance.customer.UserManager
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AnswerTopicPresenter(view: RefreshableView) : BasePresenter<Any, RefreshableView>(view) {

    override fun onModelUpdate(model: Any?) {

    }

    override fun onFailure(code: Int, message: String?) {

    }

    override fun onDetach() {

    }

    /**
     * Blocks a second submission while one is in flight; set only after validation passes.
     */
    private var isSubmitting: Boolean = false

    /**
     * Created once per presenter on first use, so every commitAnswer from this presenter sends the
     * same value, including a resubmission after a failure.
     */
    private val uuidLazy: String by lazy {
        UUID.randomUUID().toString()
    }

    private val uuid: String
        get() {
            return uuidLazy
        }

    /**
     * Every image passes through the same temp file. This works only because the next image starts
     * after the previous upload callback has run.
     */
    private val tempImageName = "_tempImage"

    /**
     * Storage paths in upload order; cleared at each new submission so a retry does not carry
     * paths from an earlier failed attempt.
     */
    private val uploadedPaths = ArrayList<String>()

    fun submitAnswer(talkId: Long, content: String?, images: ArrayList<String>, serverTime: Long) {
        if (isSubmitting) {
            ToastUtils.showResId(R.string.br_m_insurance_topic_answer_content_submit_hint)
            return
        }

        if (NetworkUtils2.isNetworkAvailable(context)) {
            // Uses the trimmed length, so "  abcd  " (4 characters after trimming) is rejected.
            if (content.isNullOrEmpty()
                || content.trim().length < 5
            ) {
                //内容至少5个字
                ToastUtils.showResId(R.string.br_m_insurance_topic_answer_content_limit_hint)
                return
            }

            isSubmitting = true

            uploadedPaths.clear()

            view?.let {
                it.showProgressDialog(null, 0, 0, false)
            }

            if (images.isEmpty()) {
                commitAnswer(talkId, content, images)
            } else {
                // A serverTime of 0 falls back to the device clock; it only picks the date folder
                // of the upload path.
                uploadImage(talkId, content, images, if (serverTime == 0L) System.currentTimeMillis() else serverTime)
            }
        } else {
            ToastUtils.showNetworkError()
        }
    }

    private fun uploadImage(talkId: Long, content: String?, list: ArrayList<String>, serverTime: Long) {
        // Guard only; submitAnswer and the recursion never pass an empty list.
        if (list.isEmpty()) {
            isSubmitting = false
            view?.dismissLoading()
            ToastUtils.showResId(R.string.br_m_insurance_topic_answer_commit_fail_hint)
            return
        }
        // Works on a copy so the caller's list is untouched. With [a, b, c], a is uploaded and [b,
        // c] is passed to the next call.
        val stack = ArrayList<String>().also {
            it.addAll(list)
        }
        val imagePath = stack.removeAt(0)
        // Android 10 以下先检查文件是否存在且非空
        if (!ToastUtils2.isAndroidQ()) {
            val file = File(imagePath)
            if (!file.exists() || file.length() == 0L) {
                isSubmitting = false
                view?.dismissLoading()
                ToastUtils.showResId(R.string.br_m_insurance_topic_answer_commit_fail_hint)
                return
            }
        }
        view?.lifecycleScope?.launch(Dispatchers.IO) {
            try {
                val tempPath =
                    "${AppDirectories.rootDir}/$tempImageName.jpg"
                // 删除临时文件
                FileUtils.deleteFile(tempPath)
                val tempFile = File(tempPath)
                val context = InsuranceApplication.application.applicationContext
                // 复制临时文件
                var sourcePath: String? = imagePath
                if (ToastUtils2.isAndroidQ()) {
                    // Android 10+ 使用 Uri 作为来源
                    sourcePath = UriUtils.getUri(context, imagePath)?.toString()
                }
                // The image is copied, then compressed in place in the temp file before upload.
                FileUtils.copyContentOrFile(context, sourcePath, tempPath)
                // 压缩图片
                ImageCompressor.compress(tempFile, 75, 80, 4000)
                // 上传图片
                withContext(Dispatchers.Main) {
                    val date = DateUtils2.formatMillis(serverTime, DateUtils2.compactDate.get())
                    //lejian/ai/talk/android/userId/date/millis.jpg
                    val path = "lejian/ai/talk/android/${UserManager.getCurrentUser().userId}/$date/${System.currentTimeMillis()}.jpg"
                    BrOssHelper.uploadFile(
                        path,
                        tempFile.absolutePath,
                    ) { success, imageInfo ->
                        if (success) {
                            uploadedPaths.add(path)
                            // Continues the chain with the remainder; once it is empty, the answer
                            // is committed with every uploaded path.
                            if (stack.isNotEmpty()) {
                                uploadImage(talkId, content, stack, serverTime)
                            } else {
                                commitAnswer(talkId, content, uploadedPaths)
                            }
                        } else {
                            isSubmitting = false
                            view?.dismissLoading()
                            // The callback's second value is shown as the error text when present;
                            // otherwise the generic failure string is shown.
                            val errorMessage = imageInfo
                                ?: this@AnswerTopicPresenter.context.getString(R.string.br_m_insurance_topic_answer_commit_fail_hint)
                            ToastUtils.showText(errorMessage)
                        }
                    }
                }
            } catch (e: Exception) {
                // Catches failures from the copy and compress steps on the IO thread.
                isSubmitting = false
                view?.dismissLoading()
                ToastUtils.showResId(R.string.br_m_insurance_topic_answer_commit_fail_hint)
            }

        }
    }

    private fun commitAnswer(talkId: Long, content: String?, images: ArrayList<String>) {
        // Checked again because the network can drop during a long run of image uploads.
        if (NetworkUtils2.isNetworkAvailable(context)) {
            InsuranceApi.saveTalkAnswer(talkId, content ?: "", uuid, images, object : ApiCallback<ApiResponse<Any>>() {
                override fun onSuccess(response: ApiResponse<Any>?) {
                    if (response?.isSuccess() == true) {
                        isSubmitting = false
                        view?.dismissLoading()
                        view?.reload()
                    } else {
                        // Non-success responses go through the same handling as transport errors,
                        // with code 0 when the response has none.
                        onError(response?.code ?: 0, response?.message)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    isSubmitting = false
                    view?.dismissLoading()
                    // This code reloads the view, the same as on success, instead of showing the
                    // message.
                    if (code == 1800012) {
                        view?.reload()
                    } else {
                        ToastUtils.showText(message)
                    }
                }
            })
        } else {
            isSubmitting = false
            view?.dismissLoading()
            ToastUtils.showNetworkError()
        }
    }
}
