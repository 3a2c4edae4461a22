/*
 * Drives a practice-card editing screen. It loads link data and any existing card, searches and
 * adds labels, and submits the card after uploading its media. Submission runs in a loop.
 * submitCard checks the input and sets isSubmitting, then prepareAndSave picks the next task that
 * still yields an upload request. uploadFile sends that task on an IO coroutine, and its success
 * callback re-enters prepareAndSave. Once no task yields a request, saveCardToService posts the
 * card. searchTopic shares searchKeyword and currentLabel with its own late responses and with
 * updateLabels.
 */
package com.ralnevex.insurance.v2.function.practicecard.mvp

import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.BrOssHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.practicecard.widget.MentionEditText
import com.ralnevex.insurance.customer.AgentView
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AppDirectories
import com.ralnevex.insurance.customer.FileUtil as FileUtils
import com.ralnevex.insurance.customer.ImageCompressor
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.OssUploadTask
import com.ralnevex.insurance.customer.TargetLocation
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ToastUtils2
import com.ralnevex.insurance.customer.UgcDocumentEntity
import com.ralnevex.insurance.customer.UgcLabelInfoEntity as UgcLabelItem
import com.ralnevex.insurance.customer.UgcLabelQueryResult
import com.ralnevex.insurance.customer.UgcLinkResultEntity
import com.ralnevex.insurance.customer.UgcQueryResult
import com.ralnevex.insurance.customer.UgcSaveResultEntity
import com.ralnevex.insurance.customer.isAppActive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.UUID

/**
 * Every result is reported through the nullable view, so any update made after the view is gone is
 * skipped without error.
 */
class AiPracticeCardIssuePresenter(view: AgentView) : BasePresenter<Any, AgentView?>(view) {

    /**
     * Holds the id from the last loadInitialCard call, so reloadCard and onRetry repeat the same
     * load; null or a non-positive id means a new, empty card.
     */
    private var cardId: Long? = null
    /**
     * Blocks repeat submissions; only submitCard sets it, and the offline branches,
     * showCommitError and the save callbacks clear it.
     */
    private var isSubmitting = false

    /**
     * Created once per presenter and sent with every saveUgc call, so all saves from one screen
     * instance share it.
     */
    private val sessionId = UUID.randomUUID().toString()

    /**
     * Remembers a keyword whose search returned no labels, so later keywords containing it skip
     * the request; updateLabels clears it.
     */
    private var currentLabel: String? = null
    /**
     * The latest keyword sent, used to drop responses that arrive for older keywords.
     */
    private var searchKeyword: String? = null

    override fun onModelChanged(model: Any?) = Unit

    fun reloadCard() {
        loadInitialCard(cardId)
    }

    /** "Load again" on the screen's error view. */
    override fun onRetry() = reloadCard()

    fun loadInitialCard(id: Long?) {
        cardId = id
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            view?.showNetError()
            return
        }

        view?.showLoading()
        InsuranceApi.getUgcLinks(object : ApiCallback<ApiResponse<UgcLinkResultEntity>>() {
            override fun onSuccess(model: ApiResponse<UgcLinkResultEntity>?) {
                val result = model?.result
                // Both the success flag and a non-null result are required; anything else goes to
                // onError with code 0, which toasts and shows the error view.
                if (model?.isSuccess == true && result != null) {
                    // Only a positive id loads an existing card; otherwise the screen opens empty
                    // and the error view is hidden, before the links are shown on the form.
                    if (id != null && id > 0) {
                        view?.onStatusLoaded(result)
                        // For an existing card the links are shown first and loadCard then fetches
                        // the card; the error view is dismissed only when that second request
                        // succeeds.
                        loadCard(id)
                    } else {
                        view?.dismissNetError()
                        view?.onStatusLoaded(result)
                    }
                } else {
                    onError(0, model?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                ToastUtils.showToast(message)
                view?.showNetError()
            }
        })
    }

    fun loadCard(id: Long) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            view?.showNetError()
            return
        }
        // A non-positive id returns silently after the network check and leaves the view as it
        // was.
        if (id <= 0) return
        InsuranceApi.queryUgcById(id, object : ApiCallback<ApiResponse<UgcQueryResult>>() {
            override fun onSuccess(model: ApiResponse<UgcQueryResult>?) {
                val result = model?.result
                if (model?.isSuccess == true && result != null) {
                    view?.dismissNetError()
                    view?.onRightsLoaded(result)
                } else {
                    onError(0, model?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                ToastUtils.showToast(message)
                view?.showNetError()
            }

        })
    }

    fun saveCardToService(
        cardId: Long?,
        title: String?,
        remark: MentionEditText?,
        actId: Long?,
        locations: ArrayList<TargetLocation>,
        uploadedData: List<OssUploadTask>,
        jurisdiction: Int
    ) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            isSubmitting = false
            view?.dismissLoading()
            ToastUtils.showDefaultToast()
            return
        }

        // The type comes from the first task only and is used for the whole card; an empty list
        // gives -1 and ends in showCommitError.
        val firstData = uploadedData.firstOrNull()
        val type = firstData?.getUploadType() ?: -1
        if (type == -1) {
            showCommitError()
            return
        }

        // A task with a null directory adds an empty segment, so directories a, null, c give
        // "a,,c".
        val media = uploadedData.joinToString(",") { it.getUploadDirectory() ?: "" }

        // firstData cannot be null here, because a null first task would have made type -1 and
        // returned above.
        val uploadFilePath = firstData!!.getSubDirectory()
        val fileName = (firstData as? UgcDocumentEntity)?.fileName

        // Each mention id in the remark becomes a label with a null first field; a null remark
        // sends null labels.
        val labels = remark?.getMentionIds(true)?.map { UgcLabelItem(null, it) }

        // A positive jurisdiction empties the caller's own locations list in place before it is
        // sent.
        if (jurisdiction > 0) locations.clear()
        InsuranceApi.saveUgc(
            cardId,
            type,
            media,
            uploadFilePath,
            title ?: "",
            remark?.text?.toString() ?: "",
            actId,
            locations,
            labels,
            sessionId,
            fileName,
            jurisdiction,
            object : ApiCallback<ApiResponse<UgcSaveResultEntity>>() {
                override fun onSuccess(model: ApiResponse<UgcSaveResultEntity>?) {
                    // Code 1800012 is handled the same as success; only the returned id, if
                    // present, reaches the view through onCountChanged.
                    if (model?.isSuccess == true || model?.code == 1800012) {
                        isSubmitting = false
                        view?.dismissLoading()

                        model?.result?.id?.let {
                            view?.onCountChanged(it.toLong())
                        }
                    } else {
                        // Other responses go through onError with the server code, which clears
                        // the flag, toasts and hides the loading state.
                        onError(model?.code ?: 0, model?.message)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    isSubmitting = false
                    ToastUtils.showToast(message)
                    view?.dismissLoading()
                }
            })
    }


    /**
     * Shared failure exit: it clears the flag, hides loading and shows the given message, or the
     * default failure string when none is given.
     */
    fun showCommitError(errorMessage: String? = null) {
        isSubmitting = false
        view?.dismissLoading()
        ToastUtils.showToast(errorMessage ?: context.getString(R.string.br_m_insurance_topic_answer_commit_fail_hint))
    }

    fun searchTopic(keyword: String) {
        // If an earlier search came back empty, a keyword that contains it returns one checked
        // item without a request. For example, after "abc" returned nothing, "abcd" yields a
        // single checked "abcd".
        if (!currentLabel.isNullOrEmpty() && keyword.contains(currentLabel!!)) {
            view?.onAgentsLoaded(keyword, listOf(UgcLabelItem(label = keyword).apply {
                this.checked = true
            }))
            return
        }

        searchKeyword = keyword

        InsuranceApi.queryUgcLabels(keyword, object : ApiCallback<ApiResponse<UgcLabelQueryResult>>() {
            override fun onSuccess(model: ApiResponse<UgcLabelQueryResult>?) {
                // A response for a keyword that is no longer the latest is dropped, so a slow
                // reply cannot overwrite newer results.
                if (keyword != searchKeyword) return

                val labels = model?.result?.labels?.toMutableList()
                if (model?.isSuccess == true && labels != null) {
                    // An empty result stores the keyword for the shortcut above.
                    if (labels.isEmpty()) currentLabel = keyword
                    // The keyword is put first as a checked entry unless the first result already
                    // equals it; an empty keyword is never added.
                    if (keyword.isNotEmpty()
                        && labels.firstOrNull()?.label != keyword
                    ) {
                        labels.add(0, UgcLabelItem(label = keyword).apply {
                            this.checked = true
                        })
                    }
                    view?.onAgentsLoaded(keyword, labels)

                } else {
                    onError(model?.code ?: 0, model?.message)
                }
            }

            // Errors cause no view update, whether or not the keyword is current.
            override fun onError(code: Int, message: String?) {
                if (keyword != searchKeyword) return
            }

        })

    }

    fun updateLabels(labels: List<String>) {
        // A null or empty list, or an empty first label, does nothing.
        if (labels.firstOrNull().isNullOrEmpty()) return
        for (label in labels) {
            // One label over 10 characters stops the whole batch with a toast, and none of the
            // labels are sent.
            if (label.length > 10) {
                ToastUtils2.showToast(this, "每个标签最多10个字符")
                return
            }
        }
        // Clearing this ends the empty-search shortcut once labels have been added.
        currentLabel = null
        InsuranceApi.addLabels(labels)
    }

    fun submitCard(
        cardId: Long?,
        title: String?,
        remark: MentionEditText?,
        actId: Long?,
        locations: ArrayList<TargetLocation>,
        mediaList: List<OssUploadTask>,
        jurisdiction: Int
    ) {
        // A second tap while a save is in progress only shows a hint.
        if (isSubmitting) {
            // 提交过程中，可能会因为用户的重复提交导致卡片重复提交
            ToastUtils.showToast(R.string.br_m_insurance_topic_answer_content_submit_hint)
            return
        }
        // The app must be active before the inputs are checked; otherwise a default toast is
        // shown.
        if (isAppActive(BrBaseModuleApplication.getApplication())) {
            if (mediaList.isEmpty()) {
                ToastUtils.showToast(R.string.br_m_insurance_practice_issue_save_image_limit_hint)
                return
            }
            if (title?.trim().isNullOrEmpty()) {
                ToastUtils.showToast(R.string.br_m_insurance_practice_issue_save_title_limit_hint)
                return
            }
            // Set before the progress dialog and the upload chain start, and it stays set until
            // one of the exits above clears it.
            isSubmitting = true
            view?.showProgressDialog(null, 0, 0, false)

            prepareAndSave(cardId, title, remark, actId, locations, mediaList, jurisdiction, System.currentTimeMillis())
        } else {
            ToastUtils.showDefaultToast()
        }
    }

    private fun prepareAndSave(
        cardId: Long?,
        title: String?,
        remark: MentionEditText?,
        actId: Long?,
        locations: ArrayList<TargetLocation>,
        uploadedData: List<OssUploadTask>,
        jurisdiction: Int,
        requestTime: Long
    ) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            isSubmitting = false
            view?.dismissLoading()
            ToastUtils.showDefaultToast()
            return
        }
        if (uploadedData.isEmpty()) {
            showCommitError()
            return
        }

        // The first task that still produces a request is uploaded next; when find returns null,
        // the save runs. Each successful upload re-enters here, so tasks upload one at a time in
        // list order.
        val nextUpload = uploadedData.find { it.createRequest() != null }
        if (nextUpload == null) {
            saveCardToService(cardId, title ?: "", remark, actId, locations, uploadedData, jurisdiction)
            return
        }
        uploadFile(nextUpload, cardId, title, remark, actId, locations, uploadedData, jurisdiction, requestTime)
    }

    private fun uploadFile(
        upload: OssUploadTask,
        cardId: Long?,
        title: String?,
        remark: MentionEditText?,
        actId: Long?,
        locations: ArrayList<TargetLocation>,
        uploadedData: List<OssUploadTask>,
        jurisdiction: Int,
        requestTime: Long
    ) {
        // Runs on the IO dispatcher in the view's lifecycle scope; if the view or its scope is
        // null, nothing is launched and the flag stays set.
        view?.lifecycleScope?.launch(Dispatchers.IO) {
            val request = upload.createRequest()
            if (request == null) {
                showCommitError()
                return@launch
            }

            // For .jpg keys the source is copied to one fixed temp file and compressed, and the
            // request then points at that file; the old file is deleted first so a stale copy is
            // not reused.
            if (request.objectKey.endsWith(".jpg")) {
                // 压缩临时图片
                val cropPath = AppDirectories.rootDir + "/temp_issue_practice_card.jpg"
                FileUtils.deleteFile(cropPath)
                val file = File(cropPath)
                file.parentFile?.mkdirs()
                // content转本地路径
                FileUtils.copyContentOrFile(context, request.uploadFilePath!!, cropPath)
                // 压缩图片
                ImageCompressor.compress(file, 75, 80, 4000)
                request.uploadFilePath = cropPath
            }

            // An empty local path uploads from the request URI; otherwise the local file path is
            // used, with an mp4 content type passed on as a flag.
            try {
                if (request.uploadFilePath.isNullOrEmpty()) {
                    BrOssHelper.uploadFromUriOverwrite(
                        request.objectKey,
                        request.uploadUri,
                        request.metadata.contentType == "video/mp4"
                    ) { success: Boolean, errorMsg: String? ->
                        if (success) {
                            // The result is recorded on the task before prepareAndSave runs again
                            // to pick the next task.
                            upload.onRequestCreated(request)
                            prepareAndSave(cardId, title, remark, actId, locations, uploadedData, jurisdiction, requestTime)
                        } else {
                            showCommitError(errorMsg)
                        }
                    }
                } else {
                    BrOssHelper.downloadFile(
                        request.objectKey, request.uploadFilePath, request.metadata.contentType == "video/mp4",
                    ) { success: Boolean, errorMsg: String? ->
                        if (success) {
                            upload.onRequestCreated(request)
                            prepareAndSave(cardId, title, remark, actId, locations, uploadedData, jurisdiction, requestTime)
                        } else {
                            showCommitError(errorMsg)
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception while starting either transfer ends the submission through
                // showCommitError.
                e.printStackTrace()
                showCommitError()
            }
        }
    }

    /**
     * Errors at presenter level are ignored; each request callback above handles its own errors.
     */
    override fun onError(code: Int, message: String?) = Unit
}
