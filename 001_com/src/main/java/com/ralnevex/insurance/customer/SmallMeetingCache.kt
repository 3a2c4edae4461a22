/*
 * Keeps small-meeting state in one process-wide object: a list of meeting types and a help link
 * fetched from the server, plus one draft meeting stored as JSON under a single key. Server
 * results for unpublished meetings pass through toCacheData, which maps them to CacheData, saves
 * them and marks the cache available. The loading and fetching flags block a second request of the
 * same kind while one is in flight. Both flags are cleared in each success and error callback.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.smallmeeting.activity.SmallMeetingCreateActivity
import com.ralnevex.widget.flowlayout.FlowLayout
import com.ralnevex.widget.flowlayout.TagAdapter
import com.ralnevex.widget.flowlayout.TagFlowLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralnevex.insurance.customer.KeyValueStore as SpManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

object SmallMeetingCache {

    /**
     * Single storage key for the whole serialized CacheData, shared by reading, saving, clearing
     * and the initial availability check.
     */
    private const val SP_KEY_CACHE_DATA = "sp_ai_small_meeting_cache_data"

    /**
     * Filled only by requestMeetingTypes and cleared when a request starts, so it is empty until
     * the response arrives.
     */
    private val items = ArrayList<MeetingType>()//类型列表
    private var url: String? = null//小会帮助链接
    /**
     * Guards fetchMeetingTypes, while loading guards requestMeetingTypes; the two are independent,
     * so both requests can run at once.
     */
    private var fetching = false
    private var loading = false

    /**
     * Computed once, when the object is first used: true if the stored string is non-empty then;
     * later changes go through setCacheAvailable.
     */
    private val _cacheAvailable = MutableLiveData(
        SpManager.getDefault().getString(SP_KEY_CACHE_DATA, "").isNotEmpty()
    )//本地是否存在缓存

    /**
     * 从本地缓存读取 CacheData
     */
    fun readCacheData(): CacheData? {
        // The result is nullable, and loadCacheData treats null as having no draft.
        val json = SpManager.getDefault().getString(SP_KEY_CACHE_DATA, "")
        return Gson().fromJson(
            json,
            object : TypeToken<CacheData>() {}.type
        )
    }

    /**
     * 将CacheData 序列化写入本地缓存
     */
    fun saveCacheData(cacheData: CacheData, refresh: Boolean = true) {
        // 写入 SP 缓存
        SpManager.getDefault().apply { putString(SP_KEY_CACHE_DATA, Gson().toJson(cacheData)) }

        // With refresh = false the draft is written without notifying availability observers.
        if (refresh) setCacheAvailable(true)
    }

    /**
     * Searches only the in-memory list, so it returns null before a successful requestMeetingTypes
     * or while a new one is running.
     */
    fun findTypeById(id: Long): MeetingType? = items.find { it.id == id }
    fun clearCache() {
        SpManager.getDefault().apply { remove(SP_KEY_CACHE_DATA) }
        setCacheAvailable(false)
    }

    /**
     * 拉取类型列表与帮助链接
     */
    fun requestMeetingTypes(
        context: Context? = null,
        loadingView: LoadingView? = null,
        needShowLoading: Boolean = false,
        autoShowDialog: Boolean = false,
        openUrl: Boolean = false,
        animType: Int = 0
    ) {
        // A call made while a request is in flight is dropped, along with its context, flags and
        // loading view.
        if (loading) return
        loading = true
        // Clearing first means showOrFetchTypes and openCachedEntry see no types and no link until
        // the response arrives.
        items.clear()
        url = null
        if (needShowLoading && loadingView != null) loadingView.showLoading()

        ApiClient.queryMeetingConfigs(object : ApiCallback<ApiResponse<TypeListResponse>>() {
            override fun onSuccess(response: ApiResponse<TypeListResponse>?) {
                loading = false
                val body = response?.result
                // Only a successful response with a non-null result updates the state; anything
                // else goes to onError with the response code, or 0 when the response is null.
                if (response != null && response.isSuccess() && body != null) {
                    loadingView?.dismissLoading()
                    items.clear()
                    body.meetingConfigs?.let {
                        items.addAll(it)
                        if (autoShowDialog) {
                            context ?: return
                            showTypeDialog(context, animType)
                        }
                    }
                    // Stores the link for later openCachedEntry calls and opens it now only when
                    // openUrl is set.
                    body.helpUrl?.let {
                        url = it
                        if (openUrl) {
                            UrlRouter.openUrlIfLoggedIn(context, it)
                        }
                    }
                }
                else onError(response?.code ?: 0, response?.message)
            }

            override fun onError(code: Int, message: String?) {
                loading = false
                // Without a loading view a failure is silent; with one, the server message is
                // toasted and the indicator hidden.
                if (loadingView != null) {
                    ToastUtil.show(message)
                    loadingView.dismissLoading()
                }
            }
        })
    }

    /**
     * 显示小会类型弹窗，点击跳转创建小会
     */
    private fun showTypeDialog(context: Context, animType: Int) {
        // Nothing is shown for an empty list.
        if (items.isEmpty()) return
        val view = LayoutInflater.from(context)
            .inflate(R.layout.br_m_insurance_dialog_small_meeting_type, null)

        val dialog = MessageDialog.Builder(context)
            .setCustomView(view)
            .create()

        val cl_bg = view?.findViewById<View>(R.id.cl_bg)
        val ll_close = view?.findViewById<View>(R.id.ll_close)
        val tflType = view?.findViewById<TagFlowLayout>(R.id.tfl_type)
        // The adapter holds the same items list, so a tag's position is its index in items.
        tflType?.adapter = object : TagAdapter<MeetingType>(items) {
            override fun getView(parent: FlowLayout, position: Int, s: MeetingType?): View {
                val tv = LayoutInflater.from(context)
                    .inflate(R.layout.br_m_insurance_item_small_meeting_type, parent, false) as TextView
                tv.text = s?.meetingType?.typeName
                return tv
            }
        }
        // A tap launches meeting creation with the tapped type's id and the caller's animType,
        // then closes the dialog.
        tflType?.setOnTagClickListener { view, position, parent ->
            SmallMeetingCreateActivity.launch(context, items[position].id, animType)
            dialog.dismiss()
            false
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setGravity(Gravity.BOTTOM)

        // Background taps only report a click event and do not dismiss the dialog.
        cl_bg?.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        ll_close?.setOnClickListener {
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        dialog.show()
    }

    /**
     * Besides converting, this saves the result and sets availability to true, so every successful
     * server fetch replaces the local draft.
     */
    fun toCacheData(entity: SmallMeetingEntity): CacheData {
        val cacheData = CacheData().apply {
            this.meetingScope = entity.meetingScope
            this.meetingId = entity.meetingId
            this.topicIds = entity.topicIds
            this.content = entity.content
            this.propEntity = entity.itemInfo
            this.configEntity = entity.meetingConfig
            this.signCount = entity.signCount
            this.signEndTime = entity.signEndTime
            this.signUrl = entity.signUrl
        }
        val pics = entity.pics
        // Server pictures become tags with no local path, marked as passed and carrying the
        // entity's ossPrefix, so getDisplayTitle can rebuild their paths.
        if (!pics.isNullOrEmpty()) {
            cacheData.picList = ArrayList<MeetingTypeTag>().apply {
                pics.forEach { item ->
                    add(MeetingTypeTag(
                        localPath = null,
                        ossPath = item.picUrl,
                        originalPath = null,
                        ossPrefix = entity.ossPrefix,
                        md5 = item.picMd5,
                        isPass = true,
                        blockScenes = null
                    ))
                }
            }
        }

        // A location summary is built only when both latitude and longitude are non-empty.
        if (!entity.latitude.isNullOrEmpty() && !entity.longitude.isNullOrEmpty()) {
            cacheData.poiItemEntity = MeetingSummary(
                longitude = entity.longitude,
                latitude = entity.latitude,
                provinceName = entity.poiProvinceName,
                cityName = entity.poiCityName,
                countyName = entity.poiCountyName,
                streetName = entity.poiStreetName,
                numberName = entity.poiNumberName,
                poiName = entity.poiName,
                typeCode = null
            )
        }
        // Location entries and scope agents are merged, locations first; 2 locations and 3 agents
        // give 5 entries, the agents at indices 2 to 4.
        if (!entity.locationInfoList.isNullOrEmpty() || !entity.scopeAgentList.isNullOrEmpty()) {
            val temp = ArrayList<MeetingTypeRef>()
            if (!entity.locationInfoList.isNullOrEmpty()) temp.addAll(entity.locationInfoList.orEmpty())
            if (!entity.scopeAgentList.isNullOrEmpty()) temp.addAll(entity.scopeAgentList.orEmpty())
            cacheData.locationList = temp
        }
        saveCacheData(cacheData)
        return cacheData
    }

    /**
     * 对外：获取缓存中第一张图片的路径
     */
    fun getDisplayTitle(cacheData: CacheData): String? {
        // Uses only the first picture: ossPrefix "p" and ossPath "a.jpg" give "p/a.jpg", no prefix
        // gives "a.jpg", and no pictures give null.
        return cacheData.picList?.takeIf { it.isNotEmpty() }?.let {
            val firstPic = it.first()
            val path = firstPic.ossPrefix
            if (path.isNullOrEmpty()) firstPic.ossPath else "${firstPic.ossPrefix}/${firstPic.ossPath}"
        }
    }

    /**
     * 对外：加载缓存小会详情
     */
    fun loadCacheData(ld: LoadingView? = null, callback: ParamCallback<CacheData?, Unit>) {

        val cacheData = readCacheData()
        val meetingId = cacheData?.meetingId ?: 0
        // A draft with a positive meetingId, or no draft at all, is refreshed from the server; any
        // other draft is returned at once.
        if (meetingId > 0 || cacheData == null) {
            ld?.showLoading()
            ApiClient.queryUnpublishedMeetings(object : ApiCallback<ApiResponse<SmallMeetingEntity>>() {
                override fun onSuccess(response: ApiResponse<SmallMeetingEntity>?) {
                    ld?.dismissLoading()
                    if (response != null && response.isSuccess()) {
                        // When the server returns no entity, the locally read draft, possibly
                        // null, is passed on instead.
                        response.result?.let { callback.invoke(toCacheData(it)) } ?: callback.invoke(cacheData)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    ld?.dismissLoading()
                    ToastUtil.showNetworkError()
                }
            })
        } else {
            callback.invoke(cacheData)
        }
    }

    /**
     * 对外：打开帮助链接，未加载时先请求
     */
    fun openCachedEntry(context: Context, loadingView: LoadingView?) {
        // With no stored link, a request runs with a loading indicator and openUrl set, so the
        // link opens once it arrives.
        if (url.isNullOrEmpty()) {// 避免重复请求
            requestMeetingTypes(context, loadingView, true, false, true)
        } else {
            url?.let { UrlRouter.openUrlIfLoggedIn(context, it) }
        }
    }

    /**
     * 对外：显示类型选择弹窗
     */
    fun showOrFetchTypes(context: Context, loadingView: LoadingView?, animType: Int) {
        // With no loaded types, a request runs that shows the dialog on success; otherwise the
        // dialog uses the list in memory.
        if (items.isEmpty()) {// 避免重复请求
            requestMeetingTypes(context, loadingView, true, true, false, animType)
        } else showTypeDialog(context, animType)
    }

    /**
     * 对外：按缓存id查询小会详情
     */
    fun openCachedMeeting() {
        // Only a positive stored meetingId triggers the detail query, and no callback is passed.
        val meetingId = readCacheData()?.meetingId ?: 0
        if (meetingId > 0) ApiClient.queryMeetingDetail2(meetingId, null)
    }

    /**
     * 对外：拉取未发布的小会并写入缓存
     */
    fun fetchMeetingTypes() {
        if (fetching) return
        fetching = true

        ApiClient.queryUnpublishedMeetings(object : ApiCallback<ApiResponse<SmallMeetingEntity>>() {
            override fun onSuccess(response: ApiResponse<SmallMeetingEntity>?) {
                fetching = false
                if (response != null && response.isSuccess()) {
                    response.result?.let {
                        toCacheData(it)
                    }
                }
            }

            override fun onError(code: Int, message: String?) {
                fetching = false
            }
        })
    }

    /**
     * 对外：数据观察
     */
    fun observeCacheAvailable(): LiveData<Boolean> {
        // Every call starts a server fetch, so each new observer also refreshes the stored draft.
        fetchMeetingTypes()
        return _cacheAvailable
    }

    /**
     * 更新缓存可用性
     */
    fun setCacheAvailable(value: Boolean) {
        // LiveData.setValue must run on the main thread, so other threads use postValue, which
        // delivers the value later on the main thread.
        if (MainLooperHolder.mainThread == Thread.currentThread()) _cacheAvailable.value = value
        else _cacheAvailable.postValue(value)
    }
}
