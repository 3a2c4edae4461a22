/*
 * Process-wide cache of the HabitusProfile, seeded from HabitusCache and refreshed through
 * FeedbackApi.queryLifeHabitus. Readers call getCached or zone, which first fall back to the
 * persisted copy and then start a request while a refresh is pending. The loading flag allows only
 * one request at a time. Registered listeners hear the outcome once and are then dropped. When
 * ActivationChecker.hasPositiveBalance() is false no request is sent, but needsRefresh stays set,
 * so a later read retries.
 */
package com.ralnevex.insurance.customer

import java.lang.ref.WeakReference

object ToolCache {

    private var cached: HabitusProfile? = null
    private var loading = false
    /**
     * Held weakly, so a listener with no other references can be collected before the response
     * arrives and then simply gets no callback.
     */
    private val listeners = mutableListOf<WeakReference<CacheListener>>()
    private var needsRefresh = true
    private var channelCode = "A"

    interface CacheListener {
        fun onLoaded(habitus: HabitusProfile)
        fun onError(message: String?)
    }

    init {
        HabitusCache.getHabitus()?.let { cached = it }
    }

    fun addListener(listener: CacheListener) {
        if (cached == null) {
            cached = HabitusCache.getHabitus()
        }
        listeners.add(WeakReference(listener))
        // Every registration calls fetch, and if a request is already running this listener just
        // waits for its result.
        fetch()
    }

    fun ensureLoaded() {
        if (cached == null) {
            cached = HabitusCache.getHabitus()
        }
        if (needsRefresh || cached == null) {
            fetch()
        }
    }

    // 获取时区代码
    val zone: String?
        get() {
            ensureLoaded()
            return cached?.code
        }

    // 触发请求个性心理检查
    fun fetch() {
        if (loading) return
        // Set before the balance check, so a skipped request still leaves a refresh pending for
        // the next ensureLoaded call.
        needsRefresh = true
        if (!ActivationChecker.hasPositiveBalance()) {
            return
        }
        loading = true
        FeedbackApi.queryLifeHabitus(object : ApiCallback<ApiResponse<HabitusProfile>>() {
            override fun onSuccess(data: ApiResponse<HabitusProfile>?) {
                loading = false
                if (data?.isSuccess() == true && data.result != null) {
                    needsRefresh = false
                    HabitusCache.saveHabitus(data.result!!)
                    listeners.forEach { ref ->
                        ref.get()?.onLoaded(data.result ?: return)
                    }
                    listeners.clear()
                } else {
                    // A success response without a result counts as a failure, so listeners get
                    // onError with an empty message.
                    onError(200, "")
                }
            }

            override fun onError(code: Int, msg: String?) {
                loading = false
                listeners.forEach { it.get()?.onError(msg) }
                listeners.clear()
            }
        })
    }

    /**
     * ensureLoaded may start a request before cached is cleared, and that response only saves to
     * HabitusCache, so cached stays null until a later read reloads it.
     */
    fun reset() {
        needsRefresh = true
        ensureLoaded()
        cached = null
    }

    fun getCached(): HabitusProfile? {
        ensureLoaded()
        return cached
    }

    fun setCached(habitus: HabitusProfile?) {
        cached = habitus
    }

    fun clearCache() {
        needsRefresh = true
        cached = null
    }

    // 更新个性心理检查
    fun update(habitus: HabitusProfile?) {
        if (habitus != null) cached = habitus
    }

    /**
     * 跟踪用户个性心理检查数据
     */
    class TrackingListener : CacheListener {

        override fun onLoaded(entity: HabitusProfile) {
            val data = hashMapOf<String, Any?>(
                    "type" to 1,
                    "tz" to entity.code
            )
            EventTracker.trackEventMap(100101, data)
        }

        override fun onError(message: String?) {
        }

    }

    fun addTrackingListener() {
        addListener(TrackingListener())
    }
}
