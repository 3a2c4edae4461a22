/*
 * Sends a user's health profile edits to the server, copies the accepted values into the local
 * session, and supplies the tag list for the editing screen. commitHealthData checks the network,
 * shows a progress dialog, adjusts the archive and head image, then calls
 * FeedbackApi.updateArchive. Its callback dismisses the dialog, updates AccountSession, caches the
 * response as JSON, reports the coin count and posts a refresh event. onInit loads the health tags
 * from config, or starts a config sync when none are stored.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.main.function.healthdata.activity.UserInfoTagDataActivity
import com.ralnevex.main.function.main.service.SyncConfigService
import com.google.gson.Gson

class HealthDataCommitPresenter(baseView: UserInfoTagDataActivity) : BasePresenter<Void, RecordView>(baseView) {
    /**
     * The presenter-level result and error callbacks do nothing; results are handled by the
     * callback inside commitHealthData.
     */
    override fun onResult(result: Void?) {
    }

    fun commitHealthData(headUrl: String?, name: String, sex: String, birthday: String, archive: ArchiveEntity, tags: List<CardItem2>?) {
        if(!NetworkUtils.isNetworkConnected(MainApplication.application)) {
            ToastUtil.showNetworkError()
            return
        }
        view?.let {
            it.showProgressDialog(context.resources.getString(R.string.commit_hint))
        }
        // An empty tag list is sent as null, the same as no tags.
        var tagsIds = if(tags == null || tags.isEmpty()) null else tags
        // Only the first "0" is removed, so "0,2" becomes ",2".
        if(archive.dietExt.isNotEmpty() && archive.dietExt.contains("0")) {
            archive.dietExt = archive.dietExt.replaceFirst("0", "")
        }
        // A head image that is already a remote URL is not sent again
        var headPath = if((headUrl != null) && headUrl.contains("http")) null else headUrl
        FeedbackApi.updateArchive(name, sex, birthday, headPath, archive, tagsIds, "", "", object : ApiCallback<ApiResponse<HealthDataEntity>?>() {
            override fun onSuccess(result: ApiResponse<HealthDataEntity>?) {
                view?.dismissLoading()
                if(result == null) {
                    ToastUtil.showMessageRes(R.string.healthdata_commiterror_hint)
                    return
                }
                try {
                    if(result.isSuccess) {
                        val et = result.result as HealthDataEntity
                        val user = et.userInfo
                        // The session is only updated when the response carries user info.
                        if(user != null) {
                            AccountSession.currentUser.apply {
                                // Name and birthday are asserted non-null; a null throws, and the
                                // catch below shows the commit error message.
                                this.name = user.name!!
                                this.sex = user.sex
                                this.birthday = user.birthday!!
                                // An empty head URL keeps the current head image.
                                if(!user.headImageUrl.isNullOrEmpty()) {
                                    this.head = user.headImageUrl!!
                                }
                                this.status = et.status
                            }
                            AccountSession.saveUser()
                            SpUtils.getDefault().putString("healthdata", Gson().toJson(et))
                            // The coin count falls back to 0 when there is no bonus.
                            view?.setItemCount(et.bonus?.coins ?: 0)
                            EventHelper.post(RefreshEvent())
                        }
                    } else {
                        ToastUtil.showMessage(result.message)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtil.showMessageRes(R.string.healthdata_commiterror_hint)
                }
            }

            override fun onError(code: Int, message: String?) {
                view?.dismissLoading()
                ToastUtil.showMessage(message)
            }
        })
    }

    override fun onError(code: Int, message: String?) {
    }

    override fun onInit() {
        loadArchiveConfig()
    }

    fun loadArchiveConfig() {
        var list = ConfigHelper.getHealthTagList()
        if(!list.isNullOrEmpty()) {
            view?.showItems(list)
        } else {
            // No items are shown from this call when the list is empty.
            SyncConfigService.startQueryBasic(context)
        }
    }
}
