/*
 * Fetches an interview's status for an activity and routes the user by that status: a new
 * interview opens the cloud interview screen, one in progress opens the answer screen, and a
 * finished one opens the report URL. The question set comes from getInterviewJson, which prefers a
 * per-version JSON file in cacheDir, checks it with verifyData, and otherwise downloads it from
 * the interview JSON path and rewrites that file. The loading indicator and the coroutines both
 * depend on the activity implementing LoadingView; if it does not, the null-safe chain launches
 * nothing and neither screen opens.
 */
package com.ralnevex.insurance.function.aiinterview.helper

import android.app.Activity
import com.ralnevex.common.R
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.function.aiinterview.activity.AICloudInterviewActivity
import com.ralnevex.insurance.function.aiinterview.activity.AIInterviewAnswerActivity
import com.google.gson.Gson
import com.shared.AIInterviewAnswerParams
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AppDirs
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.FileUtil
import com.ralnevex.insurance.customer.InterviewAnswerEntity
import com.ralnevex.insurance.customer.InterviewData
import com.ralnevex.insurance.customer.InterviewInfoData
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.WebNavigator
import com.shared.NetworkError
import com.shared.logError
import com.shared.logValue
import com.ralnevex.insurance.customer.ToastUtil.showToast
import com.shared.toast
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AIInterviewHelper {

    /**
     * Only sends the request when ContextCompatHelper reports the application active; otherwise it
     * just calls NetworkError() and shows no loading indicator.
     */
    fun queryAiInterview(activity: Activity, actId: Long) {
        val loadingView = (activity as? LoadingView)
        if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.getApplication())) {
            loadingView?.showLoading()
            ApiClient.queryCloudInterviewInfo(actId, object :
                ApiCallback<ApiResponse<InterviewInfoData>>() {
                override fun onSuccess(data: ApiResponse<InterviewInfoData>?) {
                    val result = data?.result
                    // A null body, an unsuccessful flag or a missing result are all passed to
                    // onError with code 200 and an empty message, so the loading indicator is
                    // still dismissed there.
                    if (data == null || !data.isSuccess || result == null) {
                        onError(200, "")
                        return
                    }
                    loadingView?.dismissLoading()
                    // Loading is dismissed before this point, so a missing userInterviewData, or a
                    // status other than 1, 2 or 3, ends the call with nothing opened and no
                    // message.
                    val userInterviewData = result.userInterviewData ?: return
                    when (userInterviewData.interviewStatus) {
                        // 开始面试
                        1L -> {
                            // For a new interview, null dialogData is passed, so getInterviewJson
                            // skips its in-progress branch; if interviewJsonPath is missing or the
                            // questions can't be loaded, no screen opens.
                            loadingView?.lifecycleScope?.launch {
                                val interviewJson =
                                    data.result?.interviewJsonPath?.let {
                                        getInterviewJson(
                                            userInterviewData.dialogVersionNum.toString(),
                                            it, null
                                        )
                                    }
                                interviewJson?.let {
                                    val interviewData = InterviewData(
                                        dataId = userInterviewData.dataId,
                                        dialogUrl = result.dialogUrl,
                                        questions = it,
                                        evaluateUrl = userInterviewData.evaluateUrl,
                                        interviewType = true,
                                        dialogData = userInterviewData.dialogData,
                                        dialogVersionNum = userInterviewData.dialogVersionNum,
                                        actId = actId,
                                        reportUrl = null,
                                        instruction = result.instruction,
                                    )
                                    // The 1 passed here matches the status that selected this
                                    // branch; the questions travel inside interviewData rather
                                    // than separately.
                                    AICloudInterviewActivity.start(
                                        activity,
                                        actId,
                                        1,
                                        interviewData
                                    )
                                }
                            }
                        }
                        // 继续面试
                        2L -> {
                            loadingView?.lifecycleScope?.launch {
                                val interviewJson =
                                    data.result?.interviewJsonPath?.let {
                                        // The interview is resumed, so dialogData is passed and
                                        // the in-progress branch reads the version-named
                                        // cache file.
                                        getInterviewJson(
                                            userInterviewData.dialogVersionNum.toString(),
                                            it, userInterviewData.dialogData
                                        )
                                    }
                                val answerId = userInterviewData.dataId
                                val dialogUrl = result.dialogUrl
                                val evaluateUrl = userInterviewData.evaluateUrl
                                val reportUrl = userInterviewData.reportUrl
                                val versionNum = userInterviewData.dialogVersionNum
                                // Every value the answer screen needs must be present and
                                // non-empty; if any one is missing, the branch ends with no screen
                                // and no message.
                                if (interviewJson != null &&
                                    answerId.isNullOrEmpty().not() &&
                                    dialogUrl.isNullOrEmpty().not() &&
                                    evaluateUrl.isNullOrEmpty().not() &&
                                    versionNum != null &&
                                    reportUrl.isNullOrEmpty().not()
                                ) {
                                    val requestParam = AIInterviewAnswerParams(
                                        answerId = answerId,
                                        dialogUrl = dialogUrl,
                                        interviewJson = interviewJson,
                                        evaluateUrl = evaluateUrl,
                                        isSufficient = true,
                                        dialogData = userInterviewData.dialogData,
                                        versionNum = versionNum,
                                        actId = actId,
                                        reportUrl = reportUrl,
                                    )
                                    AIInterviewAnswerActivity.start(activity, requestParam)
                                }
                            }
                        }
                        // 已完成，查看报告
                        3L -> {
                            // With no reportUrl, the return leaves onSuccess without opening
                            // anything.
                            WebNavigator.openUrl(activity, userInterviewData.reportUrl ?: return)
                        }
                    }
                }

                override fun onError(code: Int, message: String?) {
                    loadingView?.dismissLoading()
                    message.toast()
                }
            })
        } else {
            NetworkError()
        }
    }

    /**
     * Null or empty input returns null at once, without switching threads. Parsing runs on the IO
     * dispatcher, and a parse exception is logged and turned into null. A parsed entity whose
     * questions are null or empty is also treated as invalid, so input such as "{}" gives null.
     * This makes null the single signal for unusable data in every caller.
     */
    suspend fun verifyData(jsonData: String?): InterviewAnswerEntity? {
        if (jsonData.isNullOrEmpty()) {
            return null
        }
        return withContext(Dispatchers.IO) {
            return@withContext try {
                val answerEntity =
                    Gson().fromJson(jsonData, InterviewAnswerEntity::class.java)
                if (answerEntity.questions.isNullOrEmpty()) {
                    null
                } else {
                    answerEntity
                }
            } catch (e: Exception) {
                e.logError("AI面试数据解析错误")
                null
            }
        }
    }

    /**
     * The cache file name is built from versionNum, so "3" maps to "3.json" in cacheDir. The
     * result is null after a network failure or when neither the cache nor the download holds
     * valid questions.
     */
    suspend fun getInterviewJson(
        versionNum: String,
        url: String,
        dialogData: String? = null
    ): InterviewAnswerEntity? {
        return withContext(Dispatchers.IO) {
            // 面试中
            if (dialogData.isNullOrEmpty().not() && cacheDir.length() > 0) {
                cacheDir.listFiles()?.let { fileList ->
                    if (fileList.isNotEmpty()) {
                        val fileName = "$versionNum.json"
                        val cacheFile = File(cacheDir, fileName)
                        if (cacheFile.exists()) {
                            val jsonData = try {
                                FileUtil.readFile(cacheFile)
                            } catch (e: Exception) {
                                null.logValue()
                                e.logError("AI面试题缓存数据解析错误")
                                null
                            }
                            // Here the cached content is returned as verified, even when that is
                            // null: this branch never deletes the file and never downloads a
                            // replacement.
                            return@withContext verifyData(jsonData)
                        }

                    }

                }
            }
            // 面试未开始（缓存优先）
            val cacheFile = File(cacheDir, "$versionNum.json")
            // A valid cache is returned without any network call. An unreadable or invalid cache
            // is deleted and then downloaded again.
            if (cacheFile.exists()) {
                val jsonData = try {
                    FileUtil.readFile(cacheFile)
                } catch (e: Exception) {
                    null.logValue()
                    e.logError("AI面试题缓存数据解析错误")
                    null
                }
                val cacheEntity = verifyData(jsonData)
                return@withContext if (cacheEntity != null) {
                    cacheEntity
                } else {
                    cacheFile.delete()
                    // If the request fails or is unsuccessful, the call returns null. The stale
                    // cache was deleted beforehand, so the next call will download again.
                    val response = ApiClient.requestRaw(url)
                    if (response == null || response.isSuccessful.not()) {
                        NetworkError()
                        return@withContext null
                    }
                    val responseData = response.body()?.string()
                    val responseEntity = verifyData(responseData)
                    cacheFile.delete()
                    // Invalid remote data shows an error toast and leaves no cache file. Valid
                    // data is written exactly as received, so later calls with the same version
                    // read it from disk.
                    if (responseData == null || responseEntity == null) {
                        // 数据异常无法面试
                        showToast(R.string.br_data_error_please_try_again_later)
                        return@withContext null
                    } else {
                        FileUtil.writeStringToFile(cacheFile, responseData)
                    }
                    responseEntity
                }
            } else {
                // With no cache file, the questions must come from the network. The same
                // validation and write-back follow, so a successful first download creates the
                // cache.
                val response = ApiClient.requestRaw(url)
                if (response == null || response.isSuccessful.not()) {
                    NetworkError()
                    return@withContext null
                }
                val responseData = response.body()?.string()
                val responseEntity = verifyData(responseData)
                // Any file present at this point is deleted before the check, so a bad download
                // never leaves an earlier file behind under this version's name.
                cacheFile.delete()
                if (responseData == null || responseEntity == null) {
                    // 没有缓存数据并且远程数据异常无法面试
                    showToast(R.string.br_data_error_please_try_again_later)
                    return@withContext null
                }
                FileUtil.writeStringToFile(cacheFile, responseData)
                return@withContext responseEntity
            }
        }
    }

    /**
     * This is the directory that holds one "<version>.json" file per dialog version, and every
     * cache read, delete and write in getInterviewJson uses it.
     */
    private val cacheDir = AppDirs.aiInterviewDir

}
