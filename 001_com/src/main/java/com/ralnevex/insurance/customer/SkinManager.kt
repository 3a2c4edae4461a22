/*
 * Keeps the selected skin id and a cached skin list in preferences, and refreshes the list from
 * the server at most once per calendar day. fetchSkinListIfNeeded starts a request only when no
 * fetch is running, the last successful fetch was not today, and the privacy policy has been
 * accepted. A successful response is stored as JSON, passed to the caller, and then checked
 * against the current skin. If that skin has no days left, a dialog offers to preview it, and a
 * skin that is not built in is first swapped for id 1. The fetching flag and lastTime are shared
 * mutable state that the API callbacks change.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.DialogInterface
import android.text.format.DateUtils
import android.view.Gravity
import android.view.View
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.helper.ComplianceHelper
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.settings.activity.SkinPreviewActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

object SkinManager {
    /**
     * Set to true when fetchSkinListIfNeeded starts a request and cleared by either callback, so
     * calls that overlap an in-flight request are dropped.
     */
    private var fetching = false
    /**
     * -1 means the value has not been read from preferences yet; getLastTime loads it lazily once.
     */
    private var lastTime = -1L

    val skinId: Long
        get() = PrefsHelper.getDefault().getLong("skin_id", 1L)

    fun fetchSkinListIfNeeded(activity: Activity, onSuccess: ((List<SkinEntity>) -> Unit)?, onFailure: ((String?) -> Unit)?) {
        if (!fetching && isStale && ComplianceHelper.isPrivacyPolicyAccepted(MainApplication.application)) {
            fetching = true
            requestSkinList(activity, onSuccess, onFailure)
        }
    }

    /**
     * Example: with nothing stored, lastTime becomes 0 (the epoch), isToday returns false, and the
     * list counts as stale.
     */
    private val isStale: Boolean get() = !DateUtils.isToday(getLastTime())

    private fun getLastTime(): Long {
        if (lastTime == -1L) {
            lastTime = PrefsHelper.getDefault().getLong("skin_last_time", 0L)
        }
        return lastTime
    }

    /**
     * Returns to skin 1 with an empty cached list and lastTime 0, so the next
     * fetchSkinListIfNeeded call will request the list again.
     */
    fun reset() {
        SkinCache.getInstance().clear()
        SkinHelper.resetSkinIfCustom()
        saveSkinId(1L)
        saveSkinListJson("")
        setLastTime(0L)
    }

    private fun checkCurrentSkin(activity: Activity, inputList: List<SkinEntity>?) {
        // Falls back to the cached JSON list when no fresh list is passed in.
        val useList = inputList ?: loadCachedList()
        val id = skinId
        // Ids 1 and 2 are never checked for expiry; 1 is the id that reset and useDefaultSkin
        // store.
        if (id == 1L || id == 2L) return
        val currentSkin = useList.find { it.id == id } ?: return
        // A skin with days left is still valid
        val days = currentSkin.surplusDays
        if (days != null && days > 0) return
        // A null or non-positive surplusDays means expired: a skin that is not built in is
        // replaced by id 1 before the dialog appears, while a built-in skin stays selected.
        if (!currentSkin.isBuiltIn()) {
            useDefaultSkin()
            reportSkinUsed(1L)
        }
        // Passing exchange=false means dismissing this dialog does not switch the skin again.
        showSkinDialog(activity, currentSkin, showDefault = false, exchange = false)
    }

    /**
     * The status value overwrites surplusDays and so feeds the expiry test in checkCurrentSkin; an
     * id missing from the cache triggers a refetch instead.
     */
    fun updateStatus(activity: Activity, skinId: Long, status: Int) {
        val list = loadCachedList()
        val entity = list.find { it.id == skinId }
        if (entity != null) {
            entity.surplusDays = status
            saveSkinList(list)
        } else {
            fetchSkinList(activity)
        }
    }

    private fun showSkinDialog(activity: Activity, entity: SkinEntity, showDefault: Boolean, exchange: Boolean) {
        val message: String
        val okText: String
        // showDefault selects the download wording; otherwise the expiry wording with an exchange
        // button is used.
        if (showDefault) {
            message = activity.getString(R.string.skin_download_tip, entity.name)
            okText = activity.getString(R.string.skin_download)
        } else {
            message = activity.getString(R.string.skin_expire_tip, entity.name)
            okText = activity.getString(R.string.skin_exchange)
        }
        val builder = MessageDialog.Builder(activity)
                .setCancelLayoutMode(AppDialog.defaultCancelLayoutMode)
                .setTitle("")
                .setTitleVisibility(View.GONE)
                .setMessageText(message)
                .setMessageGravity(Gravity.START)
                .setTitleTextColor(CommonR.color.br_color_1ba2ec)
                .setMessageTextColor(CommonR.color.br_color_666666)
                .setOkTextColor(CommonR.color.br_color_1ba2ec)
                .setCancelable(true)
                .setOkText(okText)
                .setCancelClickListener { view ->
                    trackClick(view)
                }
                .setOkClickListener { view ->
                    onSkinClick(activity, entity, view)
                }
                .setCancelListener { dialog ->
                    onDialogCancel(dialog)
                }
                .setDismissListener { dialog ->
                    onExpireDialogDismiss(exchange, dialog)
                }.create()
        builder.show()
    }

    private fun onDialogCancel(dialog: DialogInterface) {

    }

    /**
     * Receives the exchange flag from showSkinDialog; dismissal falls back to skin 1 only when
     * that flag is true.
     */
    private fun onExpireDialogDismiss(showDefault: Boolean, dialog: DialogInterface) {
        if (showDefault) {
            useDefaultSkin()
        }
    }

    @SensorsDataInstrumented
    private fun onSkinClick(activity: Activity, entity: SkinEntity, view: View?) {
        SkinPreviewActivity.start(activity, entity, 1)
        trackClick(view)
    }

    @SensorsDataInstrumented
    private fun trackClick(view: View?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun loadCachedList(): MutableList<SkinEntity> {
        var useList: MutableList<SkinEntity> = arrayListOf()
        val json = skinListJson
        if (json.isNotEmpty()) {
            // An empty string means no list has been cached, which yields an empty list without
            // parsing.
            useList = Gson().fromJson(json, object : TypeToken<ArrayList<SkinEntity>>() {}.type)
        }
        return useList
    }

    private fun useDefaultSkin() {
        SkinHelper.resetSkinIfCustom()
        saveSkinId(1L)
        reportSkinUsed(1L)
    }

    fun reportSkinUsed(skinId: Long) {
        FeedbackApi.updateSkin(skinId)
    }

    private val skinListJson: String get() = PrefsHelper.getDefault().getString("skin_list", "")

    private fun saveSkinListJson(json: String) {
        PrefsHelper.getDefault().putString("skin_list", json)
    }

    fun saveSkinId(skinId: Long) {
        PrefsHelper.getDefault().putLong("skin_id", skinId)
    }

    private fun saveSkinList(list: List<SkinEntity>) {
        val json = Gson().toJson(list)
        saveSkinListJson(json)
    }

    /**
     * Unlike fetchSkinListIfNeeded, this skips the in-flight, staleness and privacy checks and
     * never sets fetching.
     */
    private fun fetchSkinList(activity: Activity, onSuccess: ((List<SkinEntity>) -> Unit)? = null) {
        requestSkinList(activity, onSuccess, null)
    }

    private fun requestSkinList(activity: Activity, onSuccess: ((List<SkinEntity>) -> Unit)? = null, onFailure: ((String?) -> Unit)? = null) {
        FeedbackApi.querySkin(object : ApiCallback<ApiResponse<SkinListResponseEntity?>?>() {
            override fun onSuccess(response: ApiResponse<SkinListResponseEntity?>?) {
                if (response == null) {
                    // A null response is routed through onError, so fetching is cleared and
                    // onFailure receives a null message.
                    onError(-1, null)
                    return
                }
                fetching = false
                if (response.isSuccess()) {
                    // Only a successful response updates lastTime, so a failure leaves the list
                    // stale and allows a retry on the next call.
                    setLastTime(System.currentTimeMillis())
                    val skinList = response.result?.skinList
                    // A successful response without a list saves nothing and calls neither
                    // callback.
                    if (skinList != null) {
                        saveSkinList(skinList)
                        onSuccess?.invoke(skinList)
                        checkCurrentSkin(activity, skinList)
                    }
                } else {
                    onFailure?.invoke(null)
                }

            }

            override fun onError(errorCode: Int, message: String?) {
                fetching = false
                onFailure?.invoke(message)
            }
        })
    }

    private fun setLastTime(time: Long) {
        // Updates the in-memory copy as well, so getLastTime does not reread preferences.
        lastTime = time
        PrefsHelper.getDefault().putLong("skin_last_time", time)
    }
}
