/*
 * Syncs the user's listen history between the device and the server after login. startSync starts
 * the service when the network is available, and every intent runs the same routine. Current
 * answers are saved and read from ContactManager. With none present, the server history is
 * downloaded straight away; otherwise the local (answerId, updateTime) pairs are uploaded first,
 * and the download runs only after that upload succeeds. A non-empty download replaces every
 * stored ListenHistoryEntity with the server's list.
 */
package com.ralnevex.main.function.main.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.util.Log
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.ContactManager
import com.ralnevex.insurance.customer.DoctorRadioAnswerEntity
import com.ralnevex.insurance.customer.HealthApiClient
import com.ralnevex.insurance.customer.ListenHistoryEntity
import com.ralnevex.insurance.customer.LocalStore
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.UserManager

/**
 * 登录后取得用户数据，特别是听过的历史
 */
class SyncLoginDataService: IntentService("SyncLoginDataService") {
    companion object {
        /**
         * The lock is the companion object; the intent carries no action or extras.
         */
        @Synchronized
        fun startSync(context: Context) {
            // 确定网络可以用之后再执行
            if (NetworkUtils2.isNetworkAvailable(context)) {
                val intent = Intent(context, SyncLoginDataService::class.java)
                try {
                    context.startService(intent)
                } catch (e: Exception) {
                    // A failed start is logged and not rethrown, so the caller continues without a
                    // sync.
                    Log.w("SyncLoginDataService", "Could not start login data sync", e)
                }
            }
        }
    }

    /**
     * The intent's contents are not used.
     */
    override fun onHandleIntent(intent: Intent?) {
        uploadLoginData()
    }

    /**
     * 上传听过的历史
     */
    private fun uploadLoginData() {
        // 先把目前的答案存一下
        ContactManager.saveAnswers()
        // saveAnswers is called before all2 is read, so the list is read after the save.
        val answers = ContactManager.all2
        // An empty local list skips the upload and goes straight to the server query.
        if (answers.isEmpty()) {
            // 这边都没有的话，就可以查一下了
            downloadLoginData()
        } else {
            // 上传用户的听过历史
            val answerList = ArrayList<DoctorRadioAnswerEntity>(answers.size)
            answers.forEach{ item ->
                val answer = DoctorRadioAnswerEntity(item.answerId.toLong(),
                    item.updateTime.toLong())
                answerList.add(answer)
            }
            HealthApiClient.syncAnswerHistory(answerList,
                object : ApiCallback<BaseEntity3<Boolean>>(){
                    override fun onSuccess(response: BaseEntity3<Boolean>?) {
                        // The result only has to be non-null; a false value still leads to the
                        // download.
                        if (response?.isSuccess == true
                            && response.result != null) {
                            downloadLoginData()
                        }
                    }

                    // On error no download happens, and the stored listen history is left
                    // unchanged.
                    override fun onError(code: Int, message: String?) {
                    }
                })
        }
    }

    /**
     * 查询服务器上用户的播放历史
     */
    private fun downloadLoginData() {
        HealthApiClient.queryAnswerHistory(object
            : ApiCallback<BaseEntity3<ArrayList<DoctorRadioAnswerEntity>>>(){
            override fun onSuccess(response: BaseEntity3<ArrayList<DoctorRadioAnswerEntity>>?) {
                // A null or unsuccessful response leaves the local table unchanged.
                if (response?.isSuccess == true) {
                    response.result?.let { result ->
                        if (!result.isEmpty()) {
                            val answers = ContactManager.all2
                            // The local answer count is only an initial capacity; the list grows
                            // to the size of the server result.
                            val listenHistorys = ArrayList<ListenHistoryEntity>(answers.size)
                            result.forEach{ answer ->
                                val item = ListenHistoryEntity()
                                item.title = answer.title
                                item.radioUrl = answer.radioUrl
                                item.videoUrl = answer.videoUrl
                                item.doctorDesc = answer.doctorDesc
                                item.answerId = answer.answerId
                                item.listenTime = answer.listenTime
                                item.doctorName = answer.doctorName
                                item.headImgUrl = answer.headImgUrl
                                item.litimg = answer.litimg
                                // The user id comes from the currently logged-in user, not from
                                // the server entry.
                                item.userId = UserManager.currentUser.userId
                                item.doctorId = answer.doctorId
                                item.tagId = answer.tagId

                                listenHistorys.add(item)
                            }
                            // All existing rows are deleted before the new list is saved, so the
                            // table afterwards holds only the server's entries.
                            LocalStore.getInstance().deleteAll(ListenHistoryEntity::class.java)
                            LocalStore.getInstance().saveAll(listenHistorys)
                        }
                    }
                }
            }

            // Errors are ignored.
            override fun onError(code: Int, message: String?) {
            }
        })
    }
}
