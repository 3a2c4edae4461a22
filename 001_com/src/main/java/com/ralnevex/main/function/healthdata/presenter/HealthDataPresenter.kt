/*
 * Presenter for a health-data profile screen that loads the profile, caches it, and submits edits
 * with an optional avatar upload. loadData reads the cached JSON under "healthdata" when offline;
 * otherwise it calls fetchHealthData, which shows the server result and rewrites that cache.
 * sendHealthData can upload the avatar to OSS first and then calls commitHealthData.
 * commitHealthData updates the current user in AccountSession, saves it, posts name/head and
 * refresh events, and merges the submitted archive and tags into the same cache.
 */
package com.ralnevex.main.function.healthdata.presenter

import android.net.Uri
import android.text.TextUtils
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.BrOssHelper
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.main.function.main.service.SyncConfigService
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ArchiveEntity
import com.ralnevex.insurance.customer.CollectionUtils
import com.ralnevex.insurance.customer.EventHelper
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.HealthDataEntity
import com.ralnevex.insurance.customer.HealthDataView
import com.ralnevex.insurance.customer.CardItem2 as HealthTagItem
import com.ralnevex.insurance.customer.NameHeadPair
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.RefreshEvent
import com.ralnevex.insurance.customer.SpUtils
import com.ralnevex.insurance.customer.ToastUtil
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson

/**
 * 个人资料
 */
class HealthDataPresenter(view: HealthDataView) : BasePresenter<Any, HealthDataView>(view) {

    /**
     * This Gson instance is shared by the cache reads in loadData and commitHealthData;
     * fetchHealthData builds its own for writing.
     */
    private val gson: Gson = Gson()

    override fun onSaved(data: Any?) {}

    override fun onError(code: Int, message: String?) {

    }

    /**
     * Any exception here, including malformed cached JSON, is caught and shown as a network error.
     */
    override fun loadData() {
        try {
            if (!NetworkUtils.isConnected(context)) {
                // Offline: fall back to the cached health data
                val entity = gson.fromJson<HealthDataEntity>(SpUtils.getDefault().getString("healthdata", ""),
                        object : TypeToken<HealthDataEntity>() {

                        }.type)
                // A null parse result means there is no usable cache, and that is reported as a
                // network error rather than an empty screen.
                if (entity != null) {
                    view?.showData(entity)
                } else {
                    view?.showNetError(true, null)
                }
            } else {
                // Content is shown at once while fetchHealthData fills it asynchronously.
                view?.showContent(true, null)
                fetchHealthData()
                // Health tags come from configuration synced by SyncConfigService, so the query
                // starts only when ConfigHelper has none yet.
                if (CollectionUtils.isEmpty(ConfigHelper.getHealthTagList())) {
                    SyncConfigService.startQueryBasic(context)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            view?.showNetError(true, null)
        }

    }

    /**
     * Name, sex and birthday are copied to the local user only when non-empty, so null or empty
     * leaves each stored field as it was. head is the uploaded object key or null. showLoading is
     * false when the caller already shows its own dialog, as sendHealthData does.
     */
    fun commitHealthData(name: String?, sex: String?, birthday: String?, head: String?, archive: ArchiveEntity?, tags: ArrayList<HealthTagItem>?, showLoading: Boolean) {
        if (showLoading)
            view?.showProgressDialog("", 0, 0, true, true)
        EventTracker.trackCode(100033)
        FeedbackApi.updateArchive(name, sex, birthday, head, archive, tags, "", "", object : ApiCallback<ApiResponse<HealthDataEntity>>() {
            override fun onSuccess(response: ApiResponse<HealthDataEntity>?) {
                view?.dismissLoading()
                try {
                    // A failed response shows its message, if any. A success with a null result
                    // dismisses the dialog but posts no event and touches no cache.
                    if (response != null && response.isSuccess) {
                        val entity = response.result
                        if (entity != null) {
                            val userManager = AccountSession
                            val user = userManager.currentUser
                            if (!name.isNullOrEmpty()) {
                                user.name = name
                            }
                            if (!sex.isNullOrEmpty()) {
                                user.sex = sex
                            }
                            if (!birthday.isNullOrEmpty()) {
                                user.birthday = birthday
                            }
                            // The avatar URL comes from the server reply rather than the submitted
                            // head key, and the header view is updated only when one is returned.
                            if (!TextUtils.isEmpty(entity.userInfo?.headImageUrl)) {
                                user.head = entity.userInfo?.headImageUrl
                                // If user.head reads back null, this return leaves onSuccess
                                // early, skipping saveUser, both events and the cache merge.
                                view?.updateHeader(user.head ?: return)
                            }

                            // Status always comes from the server entity, and saveUser is called
                            // once after all the field changes above.
                            user.status = entity.status
                            userManager.saveUser()

                            // Listeners get the user's resulting name and head, which keep their
                            // old values when the inputs were empty.
                            EventHelper.post(NameHeadPair(user.name, user.head))

                            // Merge the submitted archive and tags into the cached health data
                            val healthData = gson.fromJson<HealthDataEntity>(SpUtils.getDefault().getString("healthdata", ""), object : TypeToken<HealthDataEntity>() {

                            }.type)
                            // The archive is kept as a JSON string inside the entity, so it is
                            // serialized here. With no cache (healthData null), nothing is
                            // written.
                            if (healthData != null && archive != null) {
                                healthData.archive = gson.toJson(archive)
                            }
                            if (healthData != null && tags != null) {
                                healthData.tags = tags
                            }
                            if (healthData != null)
                                SpUtils.getDefault().putString("healthdata", gson.toJson(healthData))
                            // RefreshEvent is posted even when the cache could not be updated.
                            EventHelper.post(RefreshEvent())
                        }
                    } else if (!TextUtils.isEmpty(response?.message)) {
                        ToastUtil.showToast(response?.message)
                    }
                } catch (e: Exception) {
                    // Failures while applying the result, such as a cache parse error, end in the
                    // generic commit-error toast; the dialog was already dismissed above.
                    e.printStackTrace()
                    ToastUtil.showToast(R.string.healthdata_commiterror_hint)
                }

            }

            override fun onError(code: Int, message: String?) {
                // Code 200 with a message is shown as the server's own text; anything else gets
                // the generic network toast. The dialog is dismissed in both cases.
                if (code == 200 && !message.isNullOrEmpty()) {
                    ToastUtil.showToast(message)
                } else {
                    ToastUtil.showNetErrorToast()
                }

                view?.dismissLoading()
            }
        })
    }

    /**
     * This method shows the commit dialog itself, so commitHealthData runs with showLoading false.
     * An empty headPath skips the upload and sends head as null.
     */
    fun sendHealthData(name: String?, sex: String?, birthday: String?, uri: Uri, headPath: String, archive: ArchiveEntity?, tags: ArrayList<HealthTagItem>?) {
        view?.showProgressDialog(context.resources.getString(R.string.commit_hint), 0, 0, true, true)
        if (!TextUtils.isEmpty(headPath)) {
            val userId = AccountSession.currentUser.uid
            // Keeps headPath from its last "/" on, slash included: "x/a.jpg" gives "/a.jpg". A
            // path with no "/" makes lastIndexOf return -1, and substring then throws.
            val fileName = headPath.substring(headPath.lastIndexOf("/"))
            // OSS object key of the member's avatar
            val uploadPath = "lejian/head/member/android/" + userId + fileName
            BrOssHelper.uploadFromUri(uploadPath, uri) { success, message ->
                if (success) {
                    // The OSS object key, not a URL, is what gets sent as head.
                    commitHealthData(name, sex, birthday, uploadPath, archive, tags, false)
                } else {
                    // The dialog is dismissed here because commitHealthData never runs on upload
                    // failure.
                    view?.dismissLoading()
                    ToastUtil.showToast(message ?: context.getString(R.string.healthdata_commiterror_hint))
                }
            }
        } else {
            commitHealthData(name, sex, birthday, null, archive, tags, false)
        }
    }

    /**
     * A successful non-null result is shown and written over the whole "healthdata" cache; every
     * other outcome shows the network error view.
     */
    fun fetchHealthData() {
        InsuranceApi.queryArchive(object : ApiCallback<ApiResponse<HealthDataEntity>?>() {
            override fun onSuccess(response: ApiResponse<HealthDataEntity>?) {
                try {
                    if (response != null && response.isSuccess) {
                        val result = response.result
                        if (result != null) {
                            view?.dismissNetError()
                            view?.showData(result)
                            val jsonStr = Gson().toJson(result)
                            SpUtils.getDefault().putString("healthdata", jsonStr)
                        } else {
                            view?.showNetError(true, null)
                        }
                    } else {
                        view?.showNetError(true, null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    view?.showNetError(true, null)
                }

            }

            override fun onError(code: Int, message: String?) {
                // As in commitHealthData, a code-200 message is toasted, but here the error view
                // is shown regardless.
                if (code == 200) {
                    ToastUtil.showToast(message)
                }
                view?.showNetError(true, null)
            }
        })
    }
}
