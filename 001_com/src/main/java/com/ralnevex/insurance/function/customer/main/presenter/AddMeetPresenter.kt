/*
 * Drives a meeting-entry screen: it loads meeting configuration on start, copies, compresses and
 * uploads a chosen photo to object storage, searches customers by phone page by page, and
 * validates and submits the meeting form. Each result goes back through CardMsgCallback methods,
 * with a progress dialog or net-error state shown before the work and cleared on each outcome. The
 * uploading flag links uploadImage and isUploading, and currentPage carries paging state across
 * searchCustomer calls.
 */
package com.ralnevex.insurance.function.customer.main.presenter

import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.BrOssHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AddMeetingResultEntity
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.AppDirectories
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.CardMsgCallback
import com.ralnevex.insurance.customer.CustomerListResultEntity
import com.util.DateFormatUtils as DateUtils2
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.FileMd5Util
import com.ralnevex.insurance.customer.FileUtil as FileUtils
import com.ralnevex.insurance.customer.ImageCompressor
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.MeetingConfigEntity
import com.ralnevex.insurance.customer.MeetingCreateParams
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.PhotoEntity
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.insurance.customer.ValidatorUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class AddMeetPresenter(view: CardMsgCallback) : BasePresenter<Any, CardMsgCallback>(view) {

    /**
     * Set when uploadImage starts and cleared on upload success, upload failure or a caught
     * exception; while it is set, further uploadImage calls return at once.
     */
    private var uploading = false
    /**
     * Page sent by the next searchCustomer request; reset to 1 when page 1 is asked for and
     * increased after each successful response.
     */
    private var currentPage: Int = 1
    /**
     * Fixed base name, so every upload reuses and overwrites the same working file in the image
     * directory.
     */
    private val tempImageName = "_tempImage"

    /**
     * 上传图片。
     */
    fun uploadImage(path: String, serverTime: Long) {
        if (uploading)
            return
        uploading = true
        view?.showProgressDialog(
            context.resources.getString(R.string.br_m_insurance_commit_hint),
            0,
            0,
            false,
            false
        )
        // Copying and compressing run on the IO dispatcher, then the storage upload is started
        // from the main dispatcher.
        view?.lifecycleScope?.launch(Dispatchers.IO) {
            try {
                val destFile = AppDirectories.imageDir.absolutePath + "/" + tempImageName + ".jpg"
                // The old working file is replaced before the source is copied in, and the copy is
                // compressed in place, leaving the file at path untouched.
                FileUtils.deleteAndCreate(destFile)
                val file = File(destFile)
                FileUtils.copyContentOrFile(context, path, destFile)
                ImageCompressor.compress(file, 75, 80, 4000)
                withContext(Dispatchers.Main) {

                    // The date folder comes from the server time passed in, while the device clock
                    // in milliseconds makes the file name distinct for each upload.
                    val ossPath = "lejian/images/meeting/android/${UserManager.currentUser.userId}/${
                        DateUtils2.formatMillis(
                            serverTime,
                            DateUtils2.compactDate.get()
                        )
                    }/${System.currentTimeMillis()}.jpg"
                    BrOssHelper.uploadFile(ossPath, file.absolutePath) { success, message ->
                        if (success) {
                            view?.dismissLoading()
                            uploading = false
                            //校验值
                            val checkmd5 = FileMd5Util.createFileMd5(file.absolutePath)?.uppercase()
                            val entity = PhotoEntity(
                                url = ossPath,
                                md5 = checkmd5
                            )
                            // The view gets the stored path with its checksum plus the original
                            // local path, so it can show the picture the user picked.
                            view?.onCardMsgClick(entity, path)
                        } else {
                            uploading = false
                            view?.dismissLoading()
                            ToastUtils.showToast(
                                message ?: context.getString(R.string.br_m_insurance_add_meet_upload_pic_error)
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Reached when copying, compressing or switching dispatcher throws; upload
                // failures reported by the helper take the else branch above instead.
                uploading = false
                view?.dismissLoading()
                ToastUtils.showToast(
                    R.string.br_m_insurance_add_meet_upload_pic_error
                )
            }

        }
    }

    fun submitMeeting(
        cardId: Long?,
        phone: String?,
        name: String?,
        beginTime: Long?,
        pics: MutableList<PhotoEntity>,
        memo: String?,
        meetingCreateEntity: MeetingCreateParams?
    ) {
        // Any missing field returns with no message to the user; memo must hold at least one
        // non-whitespace character.
        if (phone.isNullOrEmpty() || name.isNullOrEmpty()
            || pics.isEmpty() || null == meetingCreateEntity || memo.isNullOrEmpty() || memo.trim().isEmpty()
        ) {
            return
        }
        if (!isValidPhone(phone)) {
            ToastUtils.showToast(R.string.br_m_insurance_add_meet_submit_phone_hint)
            return
        }
        // Inclusive bounds: a one-character name is rejected, while names of two or sixteen
        // characters pass.
        if (name.length !in 2..16) {
            ToastUtils.showToast(R.string.br_m_insurance_add_meet_submit_name_hint)
            return
        }
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError()
            return
        }
        // The event is tracked only after every local check and the network check have passed.
        EventTracker.trackCode(100410)
        view?.showProgressDialog(null, 0, 0, false, false)
        InsuranceApi.submitMeeting(cardId, phone, name, beginTime, pics, memo, meetingCreateEntity, object :
            ApiCallback<ApiResponse<AddMeetingResultEntity>>() {
            override fun onSuccess(response: ApiResponse<AddMeetingResultEntity>?) {
                if (response != null && response.isSuccess && response.result != null) {
                    view?.dismissLoading()
                    response.result?.let { view?.onCardDeleted(it) }
                } else {
                    // Routes a failed or empty response through the same dismiss-and-toast path,
                    // using code 200 and the server message, which may be null.
                    onError(200, response?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                view?.dismissLoading()
                ToastUtils.showToast(message)
            }
        })
    }


    override fun onStart() {
        loadMeetingConfig()
    }

    override fun onDataLoaded(data: Any?) {}

    override fun onFailure(code: Int, message: String?) {}

    /**
     * 加载配置信息
     */
    fun loadMeetingConfig() {
        // When offline the API is not called and the view shows its network-error state at once.
        if (NetworkUtils2.isNetworkAvailable(context)) {
            view?.dismissNetError()
            InsuranceApi.queryMeetingConfig(object : ApiCallback<ApiResponse<MeetingConfigEntity>>() {
                override fun onSuccess(response: ApiResponse<MeetingConfigEntity>?) {
                    if (response != null && response.isSuccess && response.result != null) {
                        view?.dismissNetError()
                        response.result?.let { view?.onCardLoaded(it) }
                    } else {
                        view?.showNetError()
                    }
                }

                override fun onError(code: Int, message: String?) {
                    view?.showNetError()
                }
            })
        } else {
            view?.showNetError()
        }
    }


    /**
     * 查询顾客。
     */
    fun searchCustomer(phone: String, page: Int = 1) {
        // An empty phone, or no network, ends the call with no callback to the view.
        if (phone.isEmpty())
            return
        if (NetworkUtils2.isNetworkAvailable(context)) {
            // Only page == 1 matters here: any other value continues from currentPage, so a first
            // search asks for page 1 and the next call with page 2 asks for 2, then 3.
            if (page == 1)
                currentPage = 1
            InsuranceApi.searchCustomerByPhone(phone, currentPage, object :
                ApiCallback<ApiResponse<CustomerListResultEntity>>() {
                override fun onSuccess(response: ApiResponse<CustomerListResultEntity>?) {
                    if (response != null && response.isSuccess) {
                        currentPage++
                        view?.onCardPraise(response.result, phone)
                    } else {
                        // The view gets a null result with the phone it asked about, so it can
                        // match the reply to the query.
                        view?.onCardPraise(null, phone)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    view?.onCardPraise(null, phone)
                }
            })
        }
    }

    fun isValidPhone(phone: String?): Boolean {
        if (phone.isNullOrEmpty())
            return false
        // All spaces are removed before the check, so a number typed with spaces is judged without
        // them.
        return ValidatorUtils.isPhone(phone.replace(" ".toRegex(), ""))
    }

    fun isUploading() = uploading

    /** Deletes an uploaded meeting image (its OSS path) that the user removed. */
    fun deleteImage(ossPath: String?) {
        // A null or empty path is ignored.
        if (!ossPath.isNullOrEmpty()) BrOssHelper.deleteFile(ossPath)
    }

    fun setOssEndPoint(endPoint: String?) {
        // A null endpoint returns from the method, so the helper's endpoint is not changed.
        BrOssHelper.setEndPoint(
            endPoint
                ?: return
        )
    }

}
