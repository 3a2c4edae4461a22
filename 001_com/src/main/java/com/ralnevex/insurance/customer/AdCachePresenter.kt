/*
 * Keeps one advertisement stored through SpUtils under the key ad_cache and refreshes it from the
 * server. The constructor parses the stored JSON into adCache. loadAd queries with that ad's id,
 * then saves, preloads or clears the stored ad depending on the response and its msgType. The
 * BasePresenter callbacks are left empty.
 */
package com.ralnevex.insurance.customer

import android.os.Process
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.MainApplication
import com.google.gson.Gson

class AdCachePresenter(baseView: KnowledgeCardShareMarker): BasePresenter<Void, KnowledgeCardShareMarker>(baseView) {
    /**
     * Read once at construction and never reassigned, so later saveAdCache calls change storage
     * but not this value.
     */
    val adCache: AdEntity?

    init {
        val string = SpUtils.getString("ad_cache")
        // A blank value or a stored "{}" both mean no cached ad, and malformed JSON is logged and
        // also gives null instead of failing construction.
        adCache = if (string.isNullOrEmpty() || "{}" == string) null else
            try {
                Gson().fromJson(string, AdEntity::class.java)
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
    }

    override fun onStart() {
    }

    override fun onSuccess(v: Void?) {
    }

    override fun onError(code: Int, message: String?) {
    }

    fun loadAdAsync() {
        // Runs loadAd on TaskExecutor2 at background thread priority, because loadAd reads the
        // queryAdvertise response directly.
        TaskExecutor2.getInstance().execute {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            loadAd()
        }
    }

    fun loadAd() {
        // Sends the cached ad's id, or 0 when nothing is cached.
        val call = AdService.queryAdvertise(adCache?.id ?: 0L)
        val data = call?.body()?.result
        // A missing response, an unsuccessful call, a false isSuccess or an empty resourceUrl
        // passes null to saveAdCache in place of the stored ad.
        if (data == null || call == null || !call.isSuccessful || call.body()?.isSuccess != true || data.resourceUrl.isNullOrEmpty()) {
            saveAdCache(null)
        } else if (data.msgType != null && data.msgType == 15) {
            // The ad is only cached once its resource has been preloaded
            val application = MainApplication.getApplication()
            val width: Int = ScreenUtils.getScreenWidth(application)
            val height: Int = ScreenUtils.getScreenHeight(application)
            // Preloading is posted to the main handler and sized to the screen; onCancel saves
            // nothing, so the previous cache stays.
            MainApplication.getHandler()
                .post(Runnable {
                    AvatarLoader.preloadWithListener(data.resourceUrl, height, width, object :
                        TaskCallback2 {
                        override fun onComplete() {
                            saveAdCache(data)
                        }

                        override fun onCancel() {}
                    })
                })
        } else if (data.msgType != null && data.msgType == 17){
            // Type 17 is saved before its URL is loaded, and any other msgType leaves the stored
            // ad as it was.
            saveAdCache(data)
            CacheRequestManager.loadUrl(data.resourceUrl)
        }
    }

    fun saveAdCache(json: AdEntity?) {
        SpUtils.putString(json.toJson2(), "ad_cache")
    }
}
