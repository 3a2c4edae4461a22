/*
 * Drives the small-meeting creation screen through three flows. initData resets the readiness
 * flags and, when the network is available, fires the scope-config request (only if forceRefresh)
 * and the publish-items request, with checkSubmitReady showing content or an error once both have
 * answered. uploadPictures copies, compresses and uploads images one after another to object
 * storage, then sends their md5 and storage key for approval and marks each picture with its
 * verdict. createMeeting sends location, picture and attendee data to generate a sign code and
 * routes the response by result shape and code. The pictureUploading and signCodeUploading flags
 * stop either upload from starting while the other is running.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.mvp

import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.BrOssHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.AppDirectories
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.ContextCompatHelper as ContextUtils
import com.ralnevex.insurance.customer.FileMd5Util
import com.ralnevex.insurance.customer.FileUtil as FileUtils
import com.ralnevex.insurance.customer.ImageCompressor
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.LocationInfoEntity
import com.ralnevex.insurance.customer.MeetingCreateParams
import com.ralnevex.insurance.customer.MeetingTypeTag
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.PushView
import com.ralnevex.insurance.customer.SmallMeetingApproveContentEntity
import com.ralnevex.insurance.customer.SmallMeetingApproveResponse
import com.ralnevex.insurance.customer.SmallMeetingApproveResponseResultEntity
import com.ralnevex.insurance.customer.SmallMeetingPicContentEntity as SmallMeetingPicEntity
import com.ralnevex.insurance.customer.SmallMeetingPropResultEntity
import com.ralnevex.insurance.customer.SmallMeetingScopeResponseEntity
import com.ralnevex.insurance.customer.SmallMeetingSignCodeResponseResultEntity
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.UserManager
import com.google.gson.internal.LinkedTreeMap
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SmallMeetingCreatePresenter(view: PushView) : BasePresenter<Any, PushView>(view) {
    /**
     * Set when either startup request fails; checkSubmitReady reads it to show the error state
     * instead of content.
     */
    private var hasError: Boolean = false
    /**
     * True once the scope config has answered, or at once when initData runs without forceRefresh.
     */
    private var configLoaded: Boolean = false
    /**
     * Pictures that finished uploading in the current batch, with md5 and storage key filled in;
     * cleared at the start of each uploadPictures call.
     */
    private val picList = ArrayList<MeetingTypeTag>()
    /**
     * Becomes true when the publish-items request made without a spinner answers, whether it
     * succeeded or failed.
     */
    private var signed:Boolean=false

    /**
     * True from the start of an upload batch until approval answers or an upload fails.
     */
    internal var pictureUploading = false
    private var signCodeUploading=false
    /**
     * Kept so that refresh repeats the last initData mode; it starts true, so a refresh before any
     * initData call loads the config.
     */
    private var forceRefresh: Boolean=true

    override fun refresh() {
        initData(forceRefresh)
    }


    fun setSignCodeUploading(uploading: Boolean) {
        signCodeUploading = uploading
    }
    fun isSignCodeUploading():Boolean=signCodeUploading

    fun setPictureUploading(uploading: Boolean) {
        pictureUploading = uploading
    }

    fun getPictureUploading(): Boolean {
        return pictureUploading
    }

    private var errorMessage: String? = null



    /**
     * The two requests can answer in either order. Resetting signed, configLoaded and hasError
     * here makes checkSubmitReady wait for this round's answers and ignore the state left by an
     * earlier round.
     */
    fun initData(forceRefresh: Boolean) {
        this.forceRefresh = forceRefresh
        signed=false
        configLoaded = false
        hasError = false
        errorMessage = null
        if (NetworkUtils2.isNetworkAvailable(context)) {
            mView?.hideNetError()

            if (forceRefresh) {
                loadCreateConfig()
            } else {
                configLoaded = true
            }

            loadSignInfo()
        } else {
            mView?.showNetError()
        }
    }

    override fun onResult(t: Any?) {
    }

    override fun onError(code: Int, msg: String?) {
    }

    /**
     * A non-success response is passed to this callback's own onError, so it also counts as loaded
     * with an error. For example, a failed response with message m sets hasError and stores m.
     */
    fun loadCreateConfig() {
        InsuranceApi.getMeetingScope(null, object : ApiCallback<BaseEntity3<SmallMeetingScopeResponseEntity>>() {
            override fun onSuccess(response: BaseEntity3<SmallMeetingScopeResponseEntity>?) {
                if (response?.isSuccess == true) {
                    configLoaded = true
                    mView?.showDetail(response.result)
                    checkSubmitReady()
                } else {
                    onError(response?.code ?: 0, response?.message)
                }
            }

            override fun onError(code: Int, msg: String?) {
                configLoaded = true
                hasError = true
                errorMessage = msg
                checkSubmitReady()
            }
        })
    }

    /**
     * With showLoading true this is a standalone reload: it shows and dismisses a spinner and
     * passes true to showState without touching the readiness flags. With false it is the initData
     * path and feeds checkSubmitReady.
     */
    fun loadSignInfo(showLoading: Boolean = false) {
        if (showLoading) {
            mView?.showLoading()
        }
        InsuranceApi.queryPublishItems(object : ApiCallback<BaseEntity3<SmallMeetingPropResultEntity>>() {
            override fun onSuccess(response: BaseEntity3<SmallMeetingPropResultEntity>?) {
                if (response?.isSuccess == true) {
                    if (showLoading) {
                        mView?.dismissLoading()
                        mView?.showState(response.result, true)
                    } else {
                        signed  = true

                        mView?.showState(response.result, false)
                        checkSubmitReady()
                    }
                } else {
                    onError(response?.code ?: 0, response?.message)
                }
            }

            override fun onError(code: Int, msg: String?) {
                if (showLoading) {
                    mView?.dismissLoading()

                } else {
                    signed  = true
                    hasError = true
                    errorMessage = msg
                    checkSubmitReady()
                }
            }
        })
    }

    private fun checkSubmitReady() {
        // 两个请求都返回后再显示
        if (signed && configLoaded) {
            // Each failing request overwrites errorMessage, so if both fail, the message of the
            // one that answered last is shown.
            if (hasError) {
                ToastUtils.show(errorMessage)
                mView?.showNetError()
            } else {
                mView?.showContent()
            }
        }
    }

    fun fetchMeetingInfo(meetingId: Long) {
        InsuranceApi.queryMeetingDetail2(meetingId, null)
    }

    /**
     * 图片上传入口
     */
    fun uploadPictures(picList: ArrayList<MeetingTypeTag>) {
        // A new batch is refused while either upload is running, and the app-active check happens
        // before any state changes.
        if (pictureUploading||signCodeUploading) {
            return
        }
        if (!ContextUtils.isAppActive(BrBaseModuleApplication.getApplication())) {
            ToastUtils.showNetError()
            return
        }
        pictureUploading = true
        mView?.showProgressDialog(cancelable = false)
        // Clearing the shared list before the first upload keeps the results of an earlier batch
        // out of this batch's approval request.
        this.picList.clear()
        uploadPicToOss(picList)
    }

    /**
     * Works recursively: each call copies the incoming list, takes its first picture and, on
     * success, calls itself with the rest, so pictures upload strictly one after another. For
     * example, three pictures give calls with lists of 3, 2 and 1, and the last success calls
     * submitPicList. The list must not be empty, because removeAt(0) needs a first element.
     */
    private fun uploadPicToOss(picList: ArrayList<MeetingTypeTag>) {
        val pics = ArrayList<MeetingTypeTag>()
        pics.addAll(picList)
        val pic = pics.removeAt(0)
        mView?.lifecycleScope?.launch(Dispatchers.IO) {
            // Every picture reuses this fixed path. Because the next upload starts only from the
            // previous success callback, each file is replaced only after its upload has answered.
            val waterPath = AppDirectories.imageDir.absolutePath + "/temp_water_detail" + ".jpg"
            //存储一份带水印的
            FileUtils.deleteFile(waterPath)
            FileUtils.copyContentOrFile(context, pic.localPath, waterPath)
            val waterFile = File(waterPath)
            // This compressed copy is the file that gets uploaded, while the md5 below may come
            // from a different file.
            ImageCompressor.compressImage(waterFile, 75, 80, 4000)

            val tempPath: String
            // With no original path, the md5 is taken from the uploaded copy itself. Otherwise it
            // comes from a fresh copy of the original, so the hash reflects the original content
            // rather than the compressed upload.
            if (pic.originalPath.isNullOrEmpty()) {
                tempPath = waterFile.absolutePath
            } else {
                tempPath = AppDirectories.imageDir.absolutePath + "/temp_water_md5" + ".jpg"
                FileUtils.deleteFile(tempPath)

                //存储一份无水印的,用作计算md5
                FileUtils.copyContentOrFile(context, pic.originalPath, tempPath)
            }

            val md5 = FileMd5Util.getMd5(tempPath)
            val phone = UserManager.getCurrentUser().phone
            // The same key is stored as ossPath and later matched against the content field of the
            // approval response.
            val picKey = "lejian/ai/meeting/android/$phone/" + System.currentTimeMillis() + ".jpg"
            try {
                // A failure stops the batch: the remaining pictures are not tried, and the ones
                // already uploaded stay in picList until the next batch clears it.
                BrOssHelper.uploadFile(picKey, waterFile.absolutePath) { success, errorMsg ->
                    if (success) {
                        pic.md5=md5
                        pic.ossPath=picKey
                        this@SmallMeetingCreatePresenter.picList.add(pic)

                        //全部做完了再发布
                        if(pics.isEmpty()){
                            submitPicList()
                        }else{
                            uploadPicToOss(pics)
                        }
                    } else {
                        showUploadError(errorMsg)
                    }
                }
            } catch (e:Exception) {
                e.printStackTrace()
                showUploadError()
            }

        }
    }

    /**
     * Sends one md5/key pair per uploaded picture, with empty strings for missing values, and
     * matches each response entry to a picture only when dataId equals md5 and content equals the
     * key. For example, a picture with md5 a and key k gets isPass true only from an entry with
     * dataId a, content k and result pass.
     */
    private fun submitPicList() {
        if(picList.isEmpty()){
            showUploadError()
            return
        }
        val picEntities=ArrayList<SmallMeetingApproveContentEntity>()
        picList.forEach {
            picEntities.add(SmallMeetingApproveContentEntity(it.md5?:"",it.ossPath?:""))
        }
        InsuranceApi.approveMeetingPics(picEntities,object: ApiCallback<BaseEntity3<SmallMeetingApproveResponseResultEntity>>() {
            override fun onSuccess(response: BaseEntity3<SmallMeetingApproveResponseResultEntity>?) {
                val picEntities=response?.result?.responseList
                // A successful response with no entries is handled as a failure by this callback's
                // onError, which also clears pictureUploading.
                if(response?.isSuccess != true || picEntities.isNullOrEmpty()){
                    onError(response?.code?:0,response?.message)
                    return
                }

                pictureUploading = false
                mView?.dismissLoading()
                picEntities.forEach{
                    responsePicEntity: SmallMeetingApproveResponse ->
                    picList.forEach{
                        pic->
                        if(responsePicEntity.dataId==pic.md5 && responsePicEntity.content==pic.ossPath ){
                            pic.isPass=responsePicEntity.result=="pass"
                            pic.blockScenes=responsePicEntity.blockScenes
                            pic.ossPrefix=response.result?.ossPrefix
                        }
                    }
                }
                // A picture with no matching entry keeps its earlier verdict fields but is still
                // shown.
                mView?.showItems(picList)
            }

            override fun onError(code: Int, msg: String?) {
                pictureUploading = false
                ToastUtils.show(msg)
                mView?.dismissLoading()
            }
        })
    }


    /**
     * Every upload failure ends here, which clears pictureUploading so a new batch can start; the
     * string resource is used only when no message is given.
     */
    private fun showUploadError(msg: String? = null) {
        pictureUploading = false
        val uploadMessage: String
        uploadMessage =
            msg
                ?: context.getString(R.string.br_m_insurance_ai_small_meeting_picture_upload_oss_error)
        ToastUtils.show(uploadMessage)
        mView?.dismissLoading()
    }



    /**
     * The guards match uploadPictures but tell the user which upload is running. Pictures are sent
     * as md5/key pairs. When meetingFrom is 2, each attach entry with a valid uid adds its uid to
     * the agent ids and every other entry adds its code list. For example, one entry with valid
     * uid "12" and one without a uid and with codes [x] give agentIds [12] and noCodeList [[x]].
     */
    fun createMeeting(
        id:Long?,
        meetingParams: MeetingCreateParams?,
        pictures: String?,
        courseId: Long,
        scopeId: Long?,
        groupIds: List<Long>?,
        propertyList: List<MeetingTypeTag>?,
        meetingFrom: Int,
        attachInfo: List<LocationInfoEntity>?
    ) {
        if (pictureUploading){
            ToastUtils.show(R.string.br_m_insurance_ai_small_meeting_picture_uploading)
            return
        }
        if (signCodeUploading) {
            ToastUtils.show(R.string.br_m_insurance_ai_small_meeting_sign_code_uploading  )
            return
        }
        if(!ContextUtils.isAppActive(BrBaseModuleApplication.getApplication())){
            ToastUtils.showNetError()
            return
        }
        signCodeUploading = true
        val pictureList: MutableList<SmallMeetingPicEntity> = ArrayList()
        propertyList?.forEach({pic: MeetingTypeTag ->
            pictureList.add(SmallMeetingPicEntity(pic.md5?:"",pic.ossPath?:""))
        })

        val noCodeList: MutableList<List<String>> = ArrayList()
        val agentIds: MutableList<Long> = ArrayList()
        if (meetingFrom == 2 && attachInfo != null) {
            for (info: LocationInfoEntity in attachInfo) {
                if (info.hasValidUid()) {
                    info.uid?.toLong()?.let { agentIds.add(it) }
                } else {
                    noCodeList.add(info.codeList)
                }
            }
        }

        mView?.showProgressDialog(cancelable = false)
        InsuranceApi.generateMeetingSignCode(id,
            meetingParams?.longitude,
            meetingParams?.latitude,
            meetingParams?.provinceName,
            meetingParams?.cityName,
            meetingParams?.countyName,
            meetingParams?.streetName,
            meetingParams?.numberName,
            meetingParams?.poiName,
            pictures, courseId, scopeId, groupIds, pictureList, meetingFrom,
            noCodeList,
            agentIds, object : ApiCallback<BaseEntity3<Any>>() {
                // signCodeUploading is cleared before any branching, so every outcome, including
                // the fallthrough to onError, allows another attempt.
                override fun onSuccess(response: BaseEntity3<Any>?) {
                    signCodeUploading = false
                    mView?.dismissLoading()
                    // Gson turns an untyped object result into a LinkedTreeMap with numbers as
                    // Double, hence the casts below; missing keys default to 0 or an empty string.
                    // Local picture files are deleted only on this path.
                    if (response?.isSuccess == true && response.result is LinkedTreeMap<*, *>) {
                        propertyList?.forEach { pic ->
                            if (!pic.localPath.isNullOrEmpty()) {
                                FileUtils.deleteFile(pic.localPath)
                            }
                        }
                        // The server timestamp is preferred; if its conversion with toLong throws,
                        // the local time is kept.
                        var responseTime=System.currentTimeMillis()
                        try{
                            responseTime=response.timestamp?.toLong()?:System.currentTimeMillis()
                        }catch ( e:Exception){
                            e.printStackTrace()
                        }
                        val map: LinkedTreeMap<*, *> = response.result as LinkedTreeMap<*, *>
                        // The meeting id, sign url, response time and sign end time go to the view
                        // through showError.
                        mView?.showError(SmallMeetingSignCodeResponseResultEntity(
                            ((map["meetingId"] ?: 0.0) as Double).toLong(),
                            (map["signUrl"] ?: "") as String,
                            responseTime,
                            ((map["signEndTime"] ?: 0.0) as Double).toLong()
                        ))
                    } else if (response?.code == 1101607 && response.result is List<*>) {
                        // With code 1101607 and a list result, only the String entries are
                        // collected and passed to showList.
                        val noUserNameList: MutableList<String> = ArrayList()
                        for (result: Any? in response.result as List<*>) {
                            if (result is String) {
                                noUserNameList.add(result)
                            }
                        }
                        ToastUtils.show(response.message)
                        mView?.showList(noUserNameList)
                    } else if (response?.code == 1101612 || response?.code == 1101613 || response?.code == 1101614) {
                        // For these three codes the message is shown and the view's dismiss is
                        // called.
                        ToastUtils.show(response.message)
                        mView?.dismiss()
                    } else {
                        // Any other response is handled as a failure by this callback's onError.
                        onError(response?.code?:0, response?.message)
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    signCodeUploading = false
                    ToastUtils.show(msg)
                    mView?.dismissLoading()
                }
            })
    }
}
