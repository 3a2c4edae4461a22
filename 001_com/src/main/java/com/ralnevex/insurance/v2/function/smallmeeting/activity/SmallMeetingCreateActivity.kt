/*
 * Collects the fields for a new small meeting (pictures, text, topics, location, an optional prop
 * item and a visibility scope), showing or hiding each section from the MeetingType config, and
 * hands them to SmallMeetingCreatePresenter when the submit button is tapped. It starts either
 * fresh, from a config id looked up in SmallMeetingCache, or in edit mode, from a CacheData
 * parcel; most field changes are mirrored into the cacheData field and persisted through
 * saveCache. Results arrive through onActivityResult (camera picture 200, POI 300, scope locations
 * 400) and through the presenter callbacks showDetail, showState, showItems, showList, showError
 * and dismiss. Scope locations live in three lists that the click handlers keep in step:
 * selectedLocations, locationBackup and LocationSelectHelper.selections.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.activity.PoiSearchActivity
import com.ralnevex.insurance.v2.function.practicecard.helper.LocationSelectHelper
import com.ralnevex.insurance.v2.function.practicecard.helper.PreviewPresenter
import com.ralnevex.insurance.v2.function.smallmeeting.helper.SmallMeetingPictureHelper
import com.ralnevex.insurance.v2.function.smallmeeting.mvp.SmallMeetingCreatePresenter
import com.ralnevex.widget.dialog.SelectDialog
import com.ralnevex.widget.flowlayout.FlowLayout
import com.ralnevex.widget.flowlayout.TagAdapter
import com.ralnevex.widget.flowlayout.TagFlowLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.ralnevex.insurance.customer.AbstractCompanionHolder
import com.ralnevex.insurance.customer.AppDialog
import com.ralnevex.insurance.customer.CacheData
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogUtils
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.ExponentStub
import com.ralnevex.insurance.customer.FileUtil as FileUtils
import com.ypx.imagepicker.ImagePicker
import com.ralnevex.insurance.customer.LocationDialogHelper
import com.ralnevex.insurance.customer.LocationInfoEntity
import com.ralnevex.insurance.customer.LocationServiceChecker
import com.ralnevex.insurance.customer.MeetingItem
import com.ralnevex.insurance.customer.MeetingSignInDataEntity
import com.ralnevex.insurance.customer.MeetingType
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.insurance.customer.MeetingTypeTag as OssFile
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PermissionConstants
import com.ralnevex.insurance.customer.PoiItemEntity
import com.brivono.SearchConfig as PoiLocator
import com.ralnevex.insurance.customer.SmallMeetingPropResultEntity as PropResult
import com.ralnevex.insurance.customer.PushView
import com.ralnevex.insurance.customer.ServerTimeHelper
import com.ralnevex.insurance.customer.SmallMeetingCache
import com.ralnevex.insurance.customer.SmallMeetingImageAdapter
import com.ralnevex.insurance.customer.SmallMeetingPropAdapter
import com.ralnevex.insurance.customer.SmallMeetingScopeDialogs
import com.ralnevex.insurance.customer.SmallMeetingScopeResponseEntity
import com.ralnevex.insurance.customer.SmallMeetingSignCodeResponseResultEntity
import com.ralnevex.insurance.customer.SmallMeetingTopicEntity
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.TargetLocation
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ZeroSpacingProvider
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.MimeType
import com.ypx.imagepicker.bean.PickerError
import com.ypx.imagepicker.data.OnImagePickCompleteListener2
import java.io.File
import kotterknife.bindOptionalView
import org.greenrobot.eventbus.ThreadMode
import com.ralnevex.common.R as CommonR

/**
 * 自主创建专用发起页，根据 [MeetingType] 动态展示编辑区。
 */
class SmallMeetingCreateActivity : BaseActivity<SmallMeetingCreatePresenter>(), PushView, View.OnClickListener {
    /**
     * Every view is an optional binding, so each use goes through ?. and a view missing from the
     * layout leaves its section inert instead of throwing.
     */
    private val mLoading: View? by bindOptionalView(R.id.sv_loading)
    private val mRvPics: RecyclerView? by bindOptionalView(R.id.rv_pics)
    private val mEtContent: EditText? by bindOptionalView(R.id.et_content)
    private val mRlTopic: View? by bindOptionalView(R.id.rl_topic)
    private val mllTopicContent: View? by bindOptionalView(R.id.ll_topic_content)
    private val mTflTopic: TagFlowLayout? by bindOptionalView(R.id.tfl_topics)
    private val mRlLocation: View? by bindOptionalView(R.id.rl_location)
    private val mTvLocation: TextView? by bindOptionalView(R.id.tv_location)
    private val mRlProp: View? by bindOptionalView(R.id.rl_prop)
    private val mLlPropHint: View? by bindOptionalView(R.id.ll_prop_hint)
    private val mTvProp: TextView? by bindOptionalView(R.id.tv_prop)
    private val mRlScope: View? by bindOptionalView(R.id.rl_scope)
    private val mTvScope: TextView? by bindOptionalView(R.id.tv_scope)
    private val mVScopeLine: View? by bindOptionalView(R.id.v_scope_line)
    private val mRlScopeLast: View? by bindOptionalView(R.id.rl_scope_last)
    private val mTvScopeLast: TextView? by bindOptionalView(R.id.tv_scope_last)
    private val mTvSubmit: TextView? by bindOptionalView(R.id.tv_submit)

    /**
     * Config that decides which rows show, which fields submit requires, the POI search range and
     * the submit label; while it is null the code falls back to defaults such as a 1000 POI
     * distance and an empty POI type.
     */
    private var meetingType: MeetingType? = null
    /**
     * Stays -1 when neither the intent extra nor the cached config supplies an id.
     */
    private var configId: Long = -1
    /**
     * Non-null once a sign-code result has been received in showError or restored from cache; it
     * is passed to createMeeting and, on "exit", to fetchMeetingInfo.
     */
    private var meetingId: Long? = null

    /**
     * Null means no location is chosen; submit only rejects that when the config marks poi as
     * mandatory.
     */
    private var selectedPoi: PoiItemEntity? = null
    /**
     * True when the screen was opened through launchWithCache; it decides whether initData
     * restores fields or starts fresh, and whether showState resets the topic row.
     */
    private var isEditMode = false
    /**
     * Recomputed from the isPass flags of the adapter's pictures whenever the list changes; while
     * true, submit stops with a toast.
     */
    private var hasDuplicatePic = false//上传的图片是否存在重复的

    /**
     * Backing list of the on-page topic flow layout; it holds either the user's confirmed picks
     * (isSelected true) or up to three unselected defaults from refreshTopicRow, and only entries
     * with isSelected are submitted.
     */
    private val selectedTopics = ArrayList<SmallMeetingTopicEntity>()
    /**
     * Every topic from the config; their isSelected flags serve as the topic dialog's working
     * state until confirm copies them into selectedTopics.
     */
    private val allTopics = ArrayList<SmallMeetingTopicEntity>()
    private val propItems = ArrayList<MeetingItem>()
    /**
     * selectedPropId is what gets submitted; selectedPropIndex below is its position in propItems,
     * used to unselect the previous item when another is picked.
     */
    private var selectedPropId: Long? = null
    /**
     * Locations committed for scope 2; this list is submitted and cached.
     */
    private val selectedLocations = ArrayList<LocationInfoEntity>()
    /**
     * Text built by showDetail from the previous meeting's scope and shown in the scope-last row.
     */
    private var scopeSummary: String? = null
    /**
     * Snapshot of the last real pick made in the location page; used to restore
     * LocationSelectHelper.selections when that page returns via back.
     */
    private val locationBackup = ArrayList<LocationInfoEntity>()
    private val cacheData = CacheData()
    private var selectedPropIndex: Int? = null
    /**
     * Scope choice 1, 2 or 3 from the scope dialog; only scope 2 carries a location list.
     */
    private var scopeType: Int = 1
    /**
     * Previous scope returned by the presenter; tapping the scope-last row reapplies it.
     */
    private var scopeResponse: SmallMeetingScopeResponseEntity? = null
    private var picAdapter: SmallMeetingImageAdapter? = null

    /**
     * Intent extra keys: a fresh start carries KEY_CONFIG_ID, while an edit start carries
     * KEY_HAS_CACHE plus the CacheData parcel under KEY_CACHE.
     */
    companion object {
        const val KEY_CONFIG_ID = "config_id"
        const val KEY_HAS_CACHE = "has_cache"
        const val KEY_CACHE = "kcd"
        const val KEY_ENTER_SOURCE = "enter_source"

        /**
         * Opens the screen only when the location service is on and the location permission group
         * is granted; otherwise it shows the location tips dialog, and a null context does
         * nothing.
         */
        fun launch(context: Context?, configId: Long, enterSource: Int) {
            if (context != null) {
                if (LocationServiceChecker.isLocationEnabled(context)) {
                    AndPermission.with(context).runtime()
                            .permission(PermissionConstants.Group.ARRAY_LOCATION)
                            .onGranted {
                                context.startActivity(Intent(context, SmallMeetingCreateActivity::class.java)
                                        .putExtra(KEY_CONFIG_ID, configId)
                                        .putExtra(KEY_ENTER_SOURCE, enterSource))
                            }.onDenied {
                                LocationDialogHelper.showLocationTips(context)
                            }.start()
                } else {
                    LocationDialogHelper.showLocationTips(context)
                }
            }
        }

        //带上缓存数据
        fun launchWithCache(context: Context?, enterSource: Int, cacheData: CacheData) {
            // Same location gate as launch, but it puts KEY_HAS_CACHE true and the CacheData
            // parcel, which sends initData down its edit-mode branch instead of reading
            // KEY_CONFIG_ID.
            if (context != null) {
                if (LocationServiceChecker.isLocationEnabled(context)) {
                    AndPermission.with(context).runtime()
                            .permission(PermissionConstants.Group.ARRAY_LOCATION)
                            .onGranted {
                                context.startActivity(Intent(context, SmallMeetingCreateActivity::class.java)
                                        .putExtra(KEY_HAS_CACHE, true)
                                        .putExtra(KEY_CACHE, cacheData)
                                        .putExtra(KEY_ENTER_SOURCE, enterSource))
                            }.onDenied {
                                LocationDialogHelper.showLocationTips(context)
                            }.start()
                } else {
                    LocationDialogHelper.showLocationTips(context)
                }
            }
        }
    }

    /**
     * 设置布局id
     */
    override fun getLayoutId2() = R.layout.br_m_insurance_activity_small_meeting_create

    override fun getContentView(): View? = mLoading

    /**
     * presenter实例
     */
    override fun createPresenter(): SmallMeetingCreatePresenter {
        return SmallMeetingCreatePresenter(this)
    }

    override val isKeyboardHideEnabled: Boolean get() {
        return true
    }

    /**
     * Only RESULT_OK results are handled; a cancelled camera, POI or location page leaves the
     * current state untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 200 is the request code given to WaterMarkerCameraActivity and to the picture
                // type dialog; the single returned path is wrapped as a passing OssFile and handed
                // to the presenter's upload.
                200 -> {
                    val imagePath = data?.getStringExtra("key_image_path")
                    if (!imagePath.isNullOrEmpty()) {
                        val imagePathList = ArrayList<OssFile>()
                        imagePathList.add(OssFile(imagePath, null, null, null, null, true, null))
                        presenter?.uploadPictures(imagePathList)
                    }
                }

                // 300 is the request code passed to PoiSearchActivity.launch in onClick.
                300 -> {
                    val poi = data?.getParcelableExtra<PoiItemEntity>("result")
                    if (poi != null) {
                        // An entry whose name equals the "no need" string clears the location; any
                        // other POI is shown as "city·name", e.g. city X and name Y give "X·Y", or
                        // just the name when the city is empty.
                        if (poi.poiName == getString(R.string.br_m_insurance_ai_small_meeting_location_no_need)) {
                            selectedPoi = null
                            mTvLocation?.text = ""
                            cacheData.poiItemEntity = null
                        } else {
                            selectedPoi = poi
                            mTvLocation?.text = if (poi.cityName.isNullOrEmpty()) poi.poiName else "${poi.cityName}·${poi.poiName}"
                            cacheData.poiItemEntity = poi
                        }
                        saveCache()
                    }
                }

                // 400 is the request code passed to showPickScopeDialog, so this result comes from
                // the location page opened from that dialog.
                400 -> {
                    // When the page was left via back, the previous real pick is added back into
                    // LocationSelectHelper.selections from locationBackup.
                    if (data?.getBooleanExtra("key_is_back", false) == true) {//表示不是真实地点选择，从返回回来的
                        if (locationBackup.isNotEmpty()) {
                            LocationSelectHelper.selections.addAll(locationBackup)
                        }
                    } else {//表示真实选择的地点
                        // A real pick replaces the backup and rebuilds the dialog's scope text;
                        // entries with neiQinFlag 1 get their parent name first, so A (parent P,
                        // flag 1) then B produce "P-A，B，".
                        locationBackup.clear()
                        val builder = StringBuilder()
                        LocationSelectHelper.selections.forEach {
                            locationBackup.add(it)
                            if (it.neiQinFlag == 1) {
                                builder.append("${it.parentName}-")
                                builder.append("${it.name}，")
                            } else {
                                builder.append("${it.name}，")
                            }
                        }
                        // substring(0, lastIndex) drops the trailing comma, turning "P-A，B，" into
                        // "P-A，B"; an empty builder is kept as is, because substring(0, -1) would
                        // throw.
                        SmallMeetingScopeDialogs.updateScopeText(if (builder.isEmpty()) builder.toString() else builder.substring(0, builder.lastIndex))//移除行尾逗号
                    }
                }
            }
        }
    }

    /**
     * ClickGuard throttles rapid taps; a rejected click is still reported to the tracker before
     * returning.
     */
    override fun onClick(v: View?) {
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v) {
            mRlTopic -> showTopicDialog()
            mRlLocation -> {
                //判断当前是否开启了定位服务和指定的权限
                if (LocationServiceChecker.isLocationEnabled(this)) {
                    AndPermission.with(this).runtime()
                            .permission(PermissionConstants.Group.ARRAY_LOCATION)
                            .onGranted {
                                // Arguments are the config's POI distance (default 1000), request
                                // code 300, the POI type (default empty), a flag that is true only
                                // when the config marks poi as not mandatory, and true.
                                PoiSearchActivity.launch(
                                        this,
                                        meetingType?.poiDistance ?: 1000,
                                        300,
                                        meetingType?.poiType ?: "",
                                        meetingType?.mandatoryFieldEntity?.let { field -> !field.poi } ?: false,
                                        true,
                                )
                            }.onDenied {
                                LocationDialogHelper.showLocationTips(this)
                            }.start()
                } else {
                    LocationDialogHelper.showLocationTips(this)
                }
            }
            mRlProp -> showPropDialog()
            mLlPropHint -> {
                // The help dialog only appears when the config supplies itemHelp text; otherwise
                // the tap does nothing beyond tracking.
                if (meetingType?.itemHelp.isNullOrEmpty().not()) {
                    DialogUtils.showCertainDialog(this, message = meetingType?.itemHelp, certainStr = getString(CommonR.string.br_close))
                }
            }
            mRlScope -> {
                // The dialog receives the current scopeType so it can mark it, request code 400
                // for its location page, a callback for a chosen type and a callback run when it
                // closes.
                SmallMeetingScopeDialogs.showPickScopeDialog(this, scopeType, 400, { type ->
                    when (type) {
                        // Scopes 1 and 3 clear the cached location list; scope 2 takes the
                        // locations last picked in the location page from locationBackup and
                        // caches them.
                        1 -> {
                            mTvScope?.text = getString(R.string.br_m_insurance_ai_small_meeting_create_scope_1)
                            scopeType = 1
                            cacheData.locationList = null
                        }

                        2 -> {
                            mTvScope?.text = getString(R.string.br_m_insurance_ai_small_meeting_create_scope_2)
                            scopeType = 2
                            selectedLocations.clear()
                            selectedLocations.addAll(locationBackup)
                            cacheData.locationList = selectedLocations
                        }

                        3 -> {
                            mTvScope?.text = getString(R.string.br_m_insurance_ai_small_meeting_create_scope_3)
                            scopeType = 3
                            cacheData.locationList = null
                        }
                    }
                    // Whatever scope was picked, the scope-last row falls back to title_1 with the
                    // previous scope summary, undoing the title_2 set when that row was tapped.
                    mTvScopeLast?.text = getString(R.string.br_m_insurance_ai_small_meeting_create_scope_last, getString(R.string.br_m_insurance_ai_small_meeting_create_scope_last_title_1), scopeSummary)
                    cacheData.meetingScope = scopeType
                    saveCache()
                }, {
                    // 关闭弹窗时，按当前范围同步备份的地点与选择组件
                    if (scopeType != 2) {
                        // Any scope other than 2 drops all picked locations from all three lists,
                        // so the location page reopens empty.
                        selectedLocations.clear()
                        locationBackup.clear()
                        LocationSelectHelper.selections.clear()
                    } else if (locationBackup.size != selectedLocations.size) {
                        locationBackup.clear()
                        LocationSelectHelper.selections.clear()
                        locationBackup.addAll(selectedLocations)
                        LocationSelectHelper.selections.addAll(selectedLocations)
                    } else {
                        // With equal sizes, each backup entry is matched by uid when hasValidUid,
                        // else by code; e.g. backup [a, b] against selected [a, c] leaves b
                        // unmatched, so both lists are replaced.
                        var changed = false
                        for (backup in locationBackup) {
                            var found = false
                            for (selected in selectedLocations) {
                                if (backup.hasValidUid() && backup.uid == selected.uid
                                        || !backup.hasValidUid() && backup.code == selected.code) {
                                    found = true
                                }
                            }
                            if (!found) {
                                changed = true
                            }
                        }
                        if (changed) {
                            locationBackup.clear()
                            LocationSelectHelper.selections.clear()
                            locationBackup.addAll(selectedLocations)
                            LocationSelectHelper.selections.addAll(selectedLocations)
                        }
                    }
                })
            }
            mTvScopeLast -> {
                // Reapplies the previous scope: does nothing while no scope response has arrived,
                // otherwise loads its locations and agents into all three lists, switches to scope
                // 2 and labels the row with title_2.
                scopeResponse?.let { response ->
                    selectedLocations.clear()
                    locationBackup.clear()
                    LocationSelectHelper.selections.clear()
                    response.locationInfoList?.let {
                        selectedLocations.addAll(it)
                        locationBackup.addAll(it)
                    }
                    response.scopeAgentList?.let {
                        selectedLocations.addAll(it)
                        locationBackup.addAll(it)
                    }
                    LocationSelectHelper.selections.addAll(selectedLocations)
                    mTvScope?.text = getString(R.string.br_m_insurance_ai_small_meeting_create_scope_2)
                    scopeType = 2
                    mTvScopeLast?.text = getString(R.string.br_m_insurance_ai_small_meeting_create_scope_last, getString(R.string.br_m_insurance_ai_small_meeting_create_scope_last_title_2), scopeSummary)
                    cacheData.meetingScope = scopeType
                    cacheData.locationList = selectedLocations
                    saveCache()
                }
            }
            mTvSubmit -> {
                // Checks run in order: duplicate pictures, required pictures, required content,
                // required topics, required POI; the first failure toasts and returns without
                // submitting.
                if (hasDuplicatePic) {
                    ToastUtils.showToast(R.string.br_m_insurance_ai_small_meeting_sign_code_error_pic1)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val imageList = ArrayList<OssFile>()
                // Only OssFile entries with isPass set are sent, which leaves out the add button
                // and pictures rejected as duplicates.
                picAdapter?.data?.forEach {
                    if (it is OssFile && it.isPass) imageList.add(it)
                }
                val checkPic = (meetingType?.mandatoryFieldEntity?.pics == true)
                if (checkPic && imageList.isEmpty()) {
                    ToastUtils.showToast(R.string.br_m_insurance_ai_small_meeting_sign_code_error_pic)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }

                val checkContent = (meetingType?.mandatoryFieldEntity?.content == true)
                // Content is trimmed only for this check, so whitespace counts as empty, while the
                // untrimmed text is what createMeeting receives.
                if (checkContent && mEtContent?.text.toString().trim().isEmpty()) {
                    ToastUtils.showToast(R.string.br_m_insurance_ai_small_meeting_sign_code_error_content)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }

                // Default topics put in the row by refreshTopicRow have isSelected false, so they
                // never reach topicIdList; only topics confirmed in the dialog count.
                val topicIdList = arrayListOf<Long>()
                selectedTopics.forEach {
                    if (it.isSelected) topicIdList.add(it.id)
                }
                val checkTopicIds = (meetingType?.mandatoryFieldEntity?.topicIds == true)
                if (checkTopicIds && topicIdList.isEmpty()) {
                    ToastUtils.showToast(R.string.br_m_insurance_ai_small_meeting_sign_code_error_topic)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }

                val checkPoi = (meetingType?.mandatoryFieldEntity?.poi == true)
                if (checkPoi && selectedPoi == null) {
                    ToastUtils.showToast(R.string.br_m_insurance_ai_small_meeting_sign_code_error_poi)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                presenter?.createMeeting(meetingId, selectedPoi, mEtContent?.text.toString(), configId, selectedPropId, topicIdList, imageList, scopeType, selectedLocations)
            }
        }
        //神策埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Clears the shared POI search state that initData configured and resets ServerTimeHelper's
     * calibration when the screen goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        PoiLocator.reset()
        ServerTimeHelper.resetCalibration()
    }

    /**
     * The first save happens here, once the enter animation ends, and the submit button that
     * initView hid becomes visible only now.
     */
    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        saveCache()
        onHideBeforeEnter()
    }

    /**
     * Receives the previous scope; a null result changes nothing, including the
     * LocationSelectHelper setup below.
     */
    override fun showDetail(data: SmallMeetingScopeResponseEntity?) {
        if (data != null) {
            this.scopeResponse = data
            // With no locations and no agents the scope-last row is hidden and the separator line
            // shown; it is only shown when the config's scopeFlag is 1.
            if (data.locationInfoList.isNullOrEmpty() && data.scopeAgentList.isNullOrEmpty()) {
                mRlScopeLast?.visibility = View.GONE
                mVScopeLine?.visibility = View.VISIBLE
            } else if (meetingType?.scopeFlag == 1) {
                mRlScopeLast?.visibility = View.VISIBLE
                mVScopeLine?.visibility = View.GONE
                // Summary example: location A (parent P, neiQinFlag 1) and agent B build "P-A，B，",
                // trimmed to "P-A，B" on the next lines.
                val locationBuilder = StringBuilder()
                data.locationInfoList?.forEach {
                    if (it.neiQinFlag == 1) {
                        locationBuilder.append("${it.parentName}-")
                    }
                    locationBuilder.append(it.name)
                    locationBuilder.append("，")
                }
                data.scopeAgentList?.forEach {
                    locationBuilder.append(it.name)
                    locationBuilder.append("，")
                }

                scopeSummary = if (locationBuilder.isEmpty()) locationBuilder.toString() else locationBuilder.substring(0, locationBuilder.lastIndex)//移除行尾逗号
                mTvScopeLast?.text = getString(R.string.br_m_insurance_ai_small_meeting_create_scope_last, getString(R.string.br_m_insurance_ai_small_meeting_create_scope_last_title_1), scopeSummary)
            } else {
                mRlScopeLast?.visibility = View.GONE
                mVScopeLine?.visibility = View.VISIBLE
            }
            //载入接口选择的数据给组件
            val location = data.agentLocationInfo
            // Whichever branch ran above, the agent's own location seeds LocationSelectHelper as
            // its current location, its labels and its single target region.
            LocationSelectHelper.updateCurrentLocation(location)
            LocationSelectHelper.setLabels(location.codeList)
            LocationSelectHelper.setRegions(arrayListOf(TargetLocation(location.codeList, location.name, location.parentName, location.neiQinFlag)))
        }
    }

    /**显示上传结果
     * @param data 重复图片的md5集合
     * */
    override fun showList(data: List<String>) {
        //根据md5找到原来在adapter的图片 找到后重置文本
        data.forEach {
            // For each returned md5, every matching adapter picture is marked as not passing,
            // given the repeat text and sets hasDuplicatePic, which blocks submit until it is
            // removed.
            picAdapter?.data?.forEach { dataType ->
                if (dataType is OssFile) {
                    if (dataType.md5 == it) {
                        dataType.isPass = false
                        hasDuplicatePic = true
                        dataType.blockScenes = getString(R.string.br_m_insurance_ai_small_meeting_picture_upload_repeat)
                    }
                }
            }
            // The cached pictures are separate OssFile copies made in showItems, so they need the
            // same marking for the repeat state to survive a restore from cache.
            cacheData.picList?.forEach { file ->
                if (file.md5 == it) {
                    file.isPass = false
                    file.blockScenes = getString(R.string.br_m_insurance_ai_small_meeting_picture_upload_repeat)
                }
            }
        }
        // One redraw after all md5s are processed shows the repeat text on every affected picture.
        picAdapter?.notifyDataSetChanged()
        saveCache()
    }

    /**
     * 初始化话题流式布局，点击时弹出话题选择框。
     */
    private fun setupTopicFlow() {
        // The adapter holds the selectedTopics list object itself, so code elsewhere mutates that
        // list in place and calls notifyDataChanged to redraw the row.
        mTflTopic?.adapter = object : TagAdapter<SmallMeetingTopicEntity>(selectedTopics) {
            override fun getView(
                parent: FlowLayout?,
                position: Int,
                topic: SmallMeetingTopicEntity?,
            ): View {
                val tv = LayoutInflater.from(this@SmallMeetingCreateActivity)
                        .inflate(R.layout.br_m_insurance_item_small_meeting_topic, parent, false) as TextView
                if (topic?.isSelected == true) {
                    tv.setBackgroundResource(R.drawable.br_m_insurance_bg_335dff_35round)
                    tv.setTextColor(Color.WHITE)
                } else {
                    tv.setBackgroundResource(R.drawable.br_m_insurance_bg_eaf4fe_35round)
                    tv.setTextColor(ContextCompat.getColor(this@SmallMeetingCreateActivity, CommonR.color.br_color_969696))
                }
                tv.text = "#${topic?.topicName}"
                return tv
            }
        }

        // Tapping any tag in the row opens the full topic dialog instead of toggling that tag.
        mTflTopic?.setOnSelectListener { _, _ ->
            if (ClickGuard.allowClick()) {
                showTopicDialog()
            }
        }
    }

    /**
     * 配置小会图片列表：处理删除、添加与预览点击。
     */
    private fun setupPictureRv() {
        // The first callback deletes the picture at position; positions at or past the list size
        // are ignored.
        picAdapter = SmallMeetingImageAdapter({ position ->
            val size = picAdapter?.data?.size ?: 0
            if (position < size) {
                // Cleared here and recomputed at the end from the pictures that remain.
                hasDuplicatePic = false
                picAdapter?.data?.let { picList ->
                    // 列表中没有添加按钮时补回一个
                    val addButtons = picList.filterIsInstance<ZeroSpacingProvider>()
                    // At nine pictures the list has no add button, so one is appended before
                    // removing; removing from nine then leaves eight pictures and the button.
                    if (addButtons.isEmpty()) picAdapter?.addData(ZeroSpacingProvider())
                    // Deletes the local file and removes the cached copy whose md5 and ossPath
                    // both match; with no match the cache is left unchanged.
                    if (position >= 0 && position < picList.size && picList[position] is OssFile) {
                        val file = picList[position] as OssFile
                        if (!file.localPath.isNullOrEmpty()) {
                            FileUtils.deleteFile(file.localPath)//删除文件
                        }
                        var deleteIndex = -1
                        cacheData.picList?.forEachIndexed { index, ossFile ->
                            if (ossFile.md5 == file.md5 && ossFile.ossPath == file.ossPath) {
                                deleteIndex = index
                            }
                        }
                        if (deleteIndex > -1) {
                            cacheData.picList?.removeAt(deleteIndex)
                            saveCache()
                        }
                    }
                }
                // The add button is appended at the end, so position still points at the picture
                // being removed.
                picAdapter?.removeAt(position)
                picAdapter?.data?.forEach { file ->
                    if (file is OssFile) {
                        if (!file.isPass) {
                            hasDuplicatePic = true
                        }
                    }
                }
            }
        }, { position, item ->
            if (item?.getItemType() == 0) {
                // A new picture can only be added while neither a picture upload nor a sign-code
                // upload is running; otherwise a toast names the upload in progress.
                if (presenter?.pictureUploading == false && presenter?.isSignCodeUploading() == false) {
                    // albumShow is a comma list: "1" alone goes straight to the camera, "2" alone
                    // to the album picker, and both, neither, a null or any other value show the
                    // choice dialog.
                    val typeList: List<String>? = meetingType?.albumShow?.split(",")
                    if (typeList.isNullOrEmpty()) {
                        showPictureTypeDialog()
                    } else if (typeList.contains("1") && typeList.contains("2")) {
                        //打开图片类型选择
                        showPictureTypeDialog()
                    } else if (typeList.contains("1")) {
                        WaterMarkerCameraActivity.requestCameraPermissionForResult(this, 200)
                    } else if (typeList.contains("2")) {
                        //打开选择页面
                        pickPictures()
                    } else {
                        //打开图片类型选择
                        showPictureTypeDialog()
                    }
                } else {
                    if (presenter?.isSignCodeUploading() == true) {
                        ToastUtils.showToast(R.string.br_m_insurance_ai_small_meeting_sign_code_uploading)
                    } else {
                        ToastUtils.showToast(R.string.br_m_insurance_ai_small_meeting_picture_uploading)
                    }
                }
            } else {
                // The preview takes every picture with a local or remote path, preferring an
                // existing local file; otherwise the remote path is joined to its prefix, e.g.
                // prefix p and path a.jpg give "p/a.jpg".
                picAdapter?.data?.let { data ->
                    val source = ArrayList<AbstractCompanionHolder>()
                    source.addAll(data)
                    val dataList = source.filter {
                        it is OssFile && (!it.localPath.isNullOrEmpty() || !it.ossPath.isNullOrEmpty())
                    }.mapTo(ArrayList()) {
                        val file = it as OssFile
                        if (file.localPath.isNullOrEmpty()) {
                            if (file.ossPrefix.isNullOrEmpty()) file.ossPath else "${file.ossPrefix}/${file.ossPath}"
                        } else {
                            val localFile = File(file.localPath)
                            if (localFile.exists() && localFile.isFile) {
                                file.localPath
                            } else {
                                if (file.ossPrefix.isNullOrEmpty()) file.ossPath else "${file.ossPrefix}/${file.ossPath}"
                            }
                        }
                    }
                    ImagePicker.preview(this, PreviewPresenter(), dataList, position) {
                    }
                }
            }
        })

        // Pictures scroll horizontally, and the list starts holding only the add button.
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        mRvPics?.layoutManager = manager
        mRvPics?.adapter = picAdapter
        picAdapter?.setNewInstance(arrayListOf<AbstractCompanionHolder>(ZeroSpacingProvider()))
    }

    /**
     * 根据小会类型会展示不同标题和内容
     */
    override fun showState(data: PropResult?, goAdd: Boolean) {
        // The prop row shows only when the config's itemFlag is 1, and propItems is refilled from
        // scratch on each call.
        mRlProp?.visibility = if (meetingType?.itemFlag == 1) View.VISIBLE else View.GONE
        propItems.clear()
        if (meetingType?.itemFlag == 1 && data != null) {
            val itemList = data.itemList
            if (!itemList.isNullOrEmpty()) {
                propItems.addAll(itemList)
                // When goAdd is false, edit mode re-marks the item whose id was restored in
                // initData; a fresh screen selects the first item by default and caches it.
                if (goAdd.not()) {
                    if (isEditMode) {
                        itemList.forEachIndexed { index, meetingItem ->
                            if (meetingItem.id == selectedPropId) {
                                selectedPropIndex = index
                                meetingItem.isSelected = true
                            }
                        }
                    } else {
                        //默认选中第一个，此时用户可以选择其他的属性id
                        val first = itemList.firstOrNull()
                        selectedPropIndex = 0
                        first?.isSelected = true
                        selectedPropId = first?.id
                        mTvProp?.text = first?.name
                        cacheData.propEntity = first
                        saveCache()
                    }
                }
            }
        }

        // When goAdd is false, the submit label depends on signRule: 1 or 4 gives the QR code
        // label, or "next" with the location row locked when an edited meeting already has an id;
        // any other rule gives the issue label.
        if (goAdd.not()) {
            val status = meetingType?.signRule
            if (status == 1 || status == 4) {
                if (isEditMode && meetingId != null) {
                    mRlLocation?.isEnabled = false
                    mTvLocation?.setTextColor(ContextCompat.getColor(this, R.color.br_color_969696))
                    mTvSubmit?.text = getString(R.string.br_next)
                } else {
                    mTvSubmit?.text = getString(R.string.br_m_insurance_ai_small_meeting_create_qr_code)
                }
            } else {
                mTvSubmit?.text = getString(R.string.br_m_insurance_ai_small_meeting_create_issue)
            }
            //不是编辑状态再进行重置
            if (isEditMode.not()) {
                // Only a fresh screen resets the topic row to defaults here; edit mode keeps the
                // topics restored in initData.
                refreshTopicRow()
            }
        }
    }

    /**
     * 弹出话题选择对话框，维护选中集合并在确认时刷新展示。
     */
    private fun showTopicDialog() {
        // Without config topics there is nothing to pick, so the dialog never opens.
        if (allTopics.isEmpty()) return
        val view: View? = LayoutInflater.from(this).inflate(R.layout.br_m_insurance_dialog_small_meeting_topic, null)
        val dialog = MessageDialog.Builder(this)
                .setCustomView(view)
                .create()

        val bg = view?.findViewById<View>(R.id.v_bg)
        val close = view?.findViewById<View>(R.id.ll_close)
        val flow = view?.findViewById<TagFlowLayout>(R.id.tfl_topics)
        val confirm = view?.findViewById<TextView>(R.id.tv_sure)

        // Dialog state is re-seeded from the confirmed picks by id each time, so toggles made in a
        // dialog closed without confirming are discarded.
        allTopics.forEach { item ->
            item.isSelected = selectedTopics.any { it.id == item.id && it.isSelected }
        }

        flow?.adapter = object : TagAdapter<SmallMeetingTopicEntity>(allTopics) {
            override fun getView(
                parent: FlowLayout?,
                position: Int,
                topic: SmallMeetingTopicEntity?,
            ): View {
                val tv = LayoutInflater.from(this@SmallMeetingCreateActivity)
                        .inflate(R.layout.br_m_insurance_item_small_meeting_topic, parent, false) as TextView
                if (topic?.isSelected == true) {
                    tv.setBackgroundResource(R.drawable.br_m_insurance_bg_335dff_35round)
                    tv.setTextColor(Color.WHITE)
                } else {
                    tv.setBackgroundResource(R.drawable.br_m_insurance_bg_eaf4fe_35round)
                    tv.setTextColor(ContextCompat.getColor(this@SmallMeetingCreateActivity, CommonR.color.br_color_969696))
                }
                tv.text = "#${topic?.topicName}"
                return tv
            }
        }
        // Tapping a tag only flips its flag in allTopics; nothing reaches the page until confirm.
        flow?.setOnSelectListener { _, position ->
            allTopics[position].isSelected = !allTopics[position].isSelected
            flow.adapter?.notifyDataChanged()
        }

        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setGravity(Gravity.BOTTOM)
        // Tapping the dialog body only tracks the click, so it does not close the dialog.
        bg?.setOnClickListener { SensorsDataAutoTrackHelper.trackViewOnClick(it) }
        close?.setOnClickListener {
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Confirm copies each picked topic with isSelected true, so the row no longer shares
        // objects with allTopics and later dialog toggles cannot change it.
        confirm?.setOnClickListener { clickView ->
            selectedTopics.clear()
            val selectedIdList = arrayListOf<Long>()
            allTopics.forEach {
                if (it.isSelected) {
                    selectedTopics.add(it.copy(it.id, it.topicName, true))
                    selectedIdList.add(it.id)
                }
            }
            // With nothing picked, refreshTopicRow restores the three default topics and shows the
            // row again unless the config has no topics.
            if (selectedTopics.isEmpty()) {
                mllTopicContent?.visibility = View.GONE
                refreshTopicRow()
            } else {
                mllTopicContent?.visibility = View.VISIBLE
                mTflTopic?.adapter?.notifyDataChanged()
            }
            dialog.dismiss()
            // Cached ids let an edit-mode start restore the same picks in initData.
            cacheData.topicIds = selectedIdList
            saveCache()

            SensorsDataAutoTrackHelper.trackViewOnClick(clickView)
        }
        dialog.show()
        // Redraws after show so the tags appear with the seeded selection.
        flow?.adapter?.notifyDataChanged()
    }

    private fun showCloseTip() {
        //弹出选择弹窗
        SelectDialog.Builder(this).setItems(
                listOf("保存并退出", "退出")
        ).setItemClickCallback { _, position ->
            when (position) {
                // "Save and exit" only tracks a Draft event and keeps the saved cache; "exit"
                // clears the cache and, for an existing meeting, asks the presenter for its info.
                // Both choices finish the screen.
                0 -> EventTracker.trackEvent("Draft")
                1 -> {
                    SmallMeetingCache.clearCache()
                    meetingId?.also {
                        presenter?.fetchMeetingInfo(it)
                    }
                }
            }
            finish()
        }.build()?.show()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // LocationSelectHelper holds shared state, so it is cleared before anything is restored
        // into it.
        LocationSelectHelper.clear()
        isEditMode = intent.getBooleanExtra(KEY_HAS_CACHE, false)
        if (isEditMode) {
            // This local cacheData hides the field; the this.cacheData lines below copy the
            // restored values into the field that saveCache writes.
            val cacheData = getIntent().getParcelableExtra<CacheData>(KEY_CACHE)
            meetingType = cacheData?.configEntity
            configId = meetingType?.id ?: -1L
            meetingId = cacheData?.meetingId
            selectedPoi = cacheData?.poiItemEntity
            scopeType = cacheData?.meetingScope ?: 1
            selectedLocations.clear()
            locationBackup.clear()
            cacheData?.locationList?.let {
                selectedLocations.addAll(it)
                locationBackup.addAll(it)
            }

            this.cacheData.configEntity = meetingType
            this.cacheData.meetingScope = scopeType
            this.cacheData.locationList = selectedLocations
            this.cacheData.topicIds = cacheData?.topicIds
            this.cacheData.meetingId = meetingId
            this.cacheData.poiItemEntity = selectedPoi
            // The prop is only restored when the config still has itemFlag 1.
            if (meetingType?.itemFlag == 1) this.cacheData.propEntity = cacheData?.propEntity
            this.cacheData.picList = cacheData?.picList
            this.cacheData.content = cacheData?.content

            //回显文案
            mEtContent?.setText(cacheData?.content ?: "")
            // Saves right away so the restored values are written back through the field.
            saveCache()
        } else {
            configId = intent.getLongExtra(KEY_CONFIG_ID, -1L)
            // A fresh start takes the config from SmallMeetingCache by id; an unknown id leaves
            // meetingType null and every config-driven row at its default.
            meetingType = SmallMeetingCache.findTypeById(configId)
            cacheData.configEntity = meetingType
            cacheData.meetingScope = scopeType
        }

        //设置所有可选话题，并重置选中状态
        meetingType?.topics?.let {
            // Topic flags are reset on the config's own topic objects, so the dialog starts with
            // nothing selected.
            it.forEach { topic -> topic.isSelected = false }
            allTopics.clear()
            allTopics.addAll(it)
        }
        mRlScope?.visibility = if (meetingType?.scopeFlag == 1) View.VISIBLE else View.GONE//根据类型隐藏显示范围

        //设置地点组件的配置参数
        PoiLocator.setPoiSearchParams(meetingType?.poiDistance ?: 1000, meetingType?.poiType ?: "")
        if (isEditMode) {
            selectedPoi?.also {
                //初始化默认地址
                mTvLocation?.text = if (it.cityName.isNullOrEmpty()) it.poiName else "${it.cityName}·${it.poiName}"
            }
            // Restored topics are the allTopics objects themselves marked selected, not copies as
            // made by the dialog's confirm.
            cacheData.topicIds?.forEach { id ->
                allTopics.forEach { topic ->
                    if (topic.id == id) {
                        topic.isSelected = true
                        selectedTopics.add(topic)
                    }
                }
            }
            if (selectedTopics.isEmpty()) {
                mllTopicContent?.visibility = View.GONE
                refreshTopicRow()
            } else {
                mllTopicContent?.visibility = View.VISIBLE
                mTflTopic?.adapter?.notifyDataChanged()
            }
            if (meetingType?.itemFlag == 1) {
                mTvProp?.text = cacheData.propEntity?.name
                selectedPropId = cacheData.propEntity?.id
            }
            // Only scope 2 pushes the restored locations into LocationSelectHelper; scopes 1 and 3
            // only set the label.
            when (scopeType) {
                2 -> {
                    LocationSelectHelper.selections.clear()
                    LocationSelectHelper.selections.addAll(selectedLocations)
                    mTvScope?.text = getString(R.string.br_m_insurance_ai_small_meeting_create_scope_2)
                }

                3 -> {
                    mTvScope?.text = getString(R.string.br_m_insurance_ai_small_meeting_create_scope_3)
                }

                else -> {
                    mTvScope?.text = getString(R.string.br_m_insurance_ai_small_meeting_create_scope_1)
                }
            }
            // Cached pictures go through showItems, which rebuilds the adapter list and writes the
            // cache again.
            cacheData.picList?.let {
                showItems(it)
            }
        } else {
            // A fresh start fills the location with the located POI; a null result leaves it
            // empty, and this is the only save made with isIdle false.
            PoiLocator.locate { poi ->
                if (poi == null) return@locate
                selectedPoi = poi
                mTvLocation?.text = if (poi.cityName.isNullOrEmpty()) poi.poiName else "${poi.cityName}·${poi.poiName}"
                cacheData.poiItemEntity = poi
                saveCache(false)
            }
        }

        // Asks the presenter to load its data, telling it whether the config has scopeFlag 1.
        presenter?.initData(meetingType?.scopeFlag == 1)
    }

    /**
     * 刷新话题行，将配置中最多 3 个话题渲染到流式布局中。
     */
    private fun refreshTopicRow() {
        // Rebuilds the row from the first three config topics as unselected copies, e.g. topics a,
        // b, c, d give a, b, c; with no config topics the row is hidden.
        selectedTopics.clear()
        meetingType?.topics?.take(3)?.forEach { topic ->
            selectedTopics.add(topic.copy(topic.id, topic.topicName, false))
        }
        if (selectedTopics.isEmpty()) {
            mllTopicContent?.visibility = View.GONE
        } else {
            mllTopicContent?.visibility = View.VISIBLE
            mTflTopic?.adapter?.notifyDataChanged()
        }
    }

    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_ai_small_meeting_create_title)
        setupPictureRv()
        setupTopicFlow()

        // Submit stays hidden until onEnterAnimationComplete shows it.
        mTvSubmit?.visibility = View.GONE

        mRlTopic?.setOnClickListener(this)

        //定位部分
        mRlLocation?.setOnClickListener(this)

        //属性部分
        mRlProp?.setOnClickListener(this)
        mLlPropHint?.setOnClickListener(this)

        //范围部分
        mRlScope?.setOnClickListener(this)
        //定位范围部分
        mTvScopeLast?.setOnClickListener(this)
        //提交部分
        mTvSubmit?.setOnClickListener(this)

        // Each text change is cached and saved, so the draft content survives leaving the screen.
        mEtContent?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                cacheData.content = s.toString()
                saveCache()
            }

        })
        //埋点 - 进入自主创建小会页面
        val source = when (intent.getIntExtra(KEY_ENTER_SOURCE, 0)) {
            1, 2, 3 -> getString(R.string.br_m_insurance_ai_small_meeting_create_enter_source_meeting)
            4 -> getString(R.string.br_m_insurance_ai_small_meeting_create_enter_source_activity)
            else -> getString(R.string.br_m_insurance_ai_small_meeting_create_enter_source_other)
        }
        EventTracker.track("AIMeetingEdit", mapOf("enter_source" to source))
    }

    /**
     * 更新图片区域数据，限制最多 9 张并保持占位按钮在列表最后。
     */
    override fun showItems(pictures: ArrayList<OssFile>) {
        // Merges the pictures already in the adapter with the new ones under a limit of nine, and
        // rebuilds the duplicate flag from both.
        val finalPictures = ArrayList<AbstractCompanionHolder>()
        val caches = ArrayList<OssFile>()
        hasDuplicatePic = false

        picAdapter?.data?.forEach {
            if (it is OssFile) {
                finalPictures.add(it)
                // The cache gets separate OssFile copies rather than the adapter's objects, which
                // is why showList and the delete callback update both.
                caches.add(OssFile(it.localPath, it.ossPath, it.originalPath, it.ossPrefix, it.md5, it.isPass, it.blockScenes))
                if (!it.isPass) hasDuplicatePic = true
            }
        }

        // Takes only what fits: 7 existing plus 4 new gives 9 - 7 = 2, so the first 2 are added; 3
        // existing plus 2 new adds both.
        val correct = if (9 - finalPictures.size >= pictures.size) pictures.size else 9 - finalPictures.size
        for (index in 0 until correct) {
            val picture = pictures[index]
            finalPictures.add(picture)
            caches.add(OssFile(picture.localPath, picture.ossPath, picture.originalPath, picture.ossPrefix, picture.md5, picture.isPass, picture.blockScenes))
            if (!picture.isPass) {
                hasDuplicatePic = true
            }
        }
        // The add button is appended last and only while fewer than nine pictures are shown.
        if (finalPictures.size < 9) {
            //增加一个默认的上传按钮
            finalPictures.add(ZeroSpacingProvider())
        }
        picAdapter?.setNewInstance(finalPictures)
        mRvPics?.scrollToPosition(finalPictures.lastIndex)
        // The cache is replaced by the copied list of all pictures now shown.
        cacheData.picList = caches
        saveCache()
    }

    private fun pickPictures() {
        // Counts pictures as adapter size minus the one add button, e.g. 3 pictures plus the
        // button give 3, so up to 6 more may be picked; a null adapter gives 0 and allows 9.
        val pickedCount = (picAdapter?.data?.size ?: 1) - 1
        ImagePicker.pick(SmallMeetingPictureHelper()).count(9 - pickedCount).mode(4)
                .mimeTypes(setOf(MimeType.JPEG, MimeType.PNG, MimeType.MPEG))
                .showCamera(true).showImage(true).isPreview(false).enableCrop(true).multiple(true).enableCompress(false)
                .pick(this, object : OnImagePickCompleteListener2 {
                    override fun onPickComplete(items: ArrayList<ImageItem>?) {
                        if (items == null) return
                        val images = ArrayList<OssFile>()
                        items.forEach {
                            // Each picked item becomes a passing OssFile with its path and uri
                            // path, and the whole batch goes to the presenter's upload.
                            images.add(OssFile(it.path, null, it.uriPath, null, null, true, null))
                        }
                        presenter?.uploadPictures(images)
                    }

                    override fun onPickError(error: PickerError?) {
                    }

                })
    }

    /**
     * Clears the chosen prop from the screen and the cache, then sets the presenter's sign-code
     * uploading flag to true.
     */
    override fun dismiss() {
        selectedPropId = null
        selectedPropIndex = null
        mTvProp?.text = ""
        cacheData.propEntity = null
        saveCache()
        presenter?.setSignCodeUploading(true)
    }

    /**
     * isIdle defaults to true; the POI located in initData is the only caller that passes false.
     */
    private fun saveCache(isIdle: Boolean = true) {
        //保存本地数据
        SmallMeetingCache.saveCacheData(cacheData, isIdle)
    }

    /**
     * Item 0 opens the camera with request code 200 and item 1 opens the album picker; there is no
     * third choice.
     */
    private fun showPictureTypeDialog() {
        val items = arrayOf(resources.getString(CommonR.string.br_photograph), resources.getString(R.string.br_m_insurance_photo_album))
        SelectDialog.Builder(this).setItems(listOf(*items)).setItemClickCallback { _, position ->
            when (position) {
                0 -> {
                    WaterMarkerCameraActivity.requestCameraPermissionForResult(this, 200)
                }

                1 -> {
                    pickPictures()
                }
            }
        }.build()?.show()
    }

    /**
     * Back never finishes directly; it always goes through the save-or-exit choice.
     */
    override fun onBackPressed() {
        showCloseTip()
    }

    /**
     * Finishes the screen when an ExponentStub event is posted, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: ExponentStub) {
        finish()
    }

    /**
     * 选择属性显示的弹窗
     */
    private fun showPropDialog() {
        // With no prop items loaded, a hint dialog is shown instead of an empty list.
        if (propItems.isEmpty()) {
            //显示没有属性的提示
            DialogUtils.showCertainDialog(this, message = getString(R.string.br_m_insurance_ai_small_meeting_dialog_prop_empty_hint), certainStr = getString(CommonR.string.br_close))
            return
        }
        val view: View? = LayoutInflater.from(this).inflate(R.layout.br_m_insurance_dialog_small_meeting_prop, null)
        val dialog = MessageDialog.Builder(this).setCustomView(view).create()

        val bg = view?.findViewById<View>(R.id.cl_bg)
        val close = view?.findViewById<View>(R.id.ll_close)
        val recyclerView = view?.findViewById<RecyclerView>(R.id.rv_prop)
        // Tapping the selected item unselects it and clears id, text and cache; tapping another
        // item selects it instead. Either tap closes the dialog.
        val adapter = SmallMeetingPropAdapter { item, position ->
            if (item.isSelected) {
                //取消选中，状态重置显示
                item.isSelected = false
                selectedPropId = null
                mTvProp?.text = ""
                selectedPropIndex = null

                cacheData.propEntity = null
                saveCache()
            } else {
                //已选的去掉选择，选择当前重置索引position，选择id和文本
                selectedPropIndex?.let {
                    if (position != it) {
                        //范围之内
                        if (it in 0..propItems.lastIndex) propItems[it].isSelected = false
                    }
                }
                item.isSelected = true
                selectedPropId = item.id
                mTvProp?.text = item.name
                selectedPropIndex = position
                cacheData.propEntity = item
                saveCache()
            }
            dialog.dismiss()
        }
        recyclerView?.adapter = adapter
        dialog.setCanceledOnTouchOutside(true)

        dialog.window?.setGravity(Gravity.BOTTOM)
        bg?.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        close?.setOnClickListener {
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        dialog.show()
        // The adapter gets propItems itself, so selection flags set in the dialog persist on those
        // items for showState and later dialogs.
        adapter.setNewInstance(propItems)
    }

    /** Shows the submit button that initView hid until the enter animation is over. */
    private fun onHideBeforeEnter() {
        mTvSubmit?.visibility = View.VISIBLE
    }

    override fun showError(data: SmallMeetingSignCodeResponseResultEntity) {
        // Confirmed topics are formatted as "#name" for the sign-in page and the tracking event.
        val topics = ArrayList<String>()
        selectedTopics.forEach {
            if (it.isSelected) {
                topics.add("#${it.topicName ?: ""}")
            }
        }
        // The cache is cleared first; for signRule 1 or 4 it is written again below with the new
        // meeting id, sign URL and sign end time.
        SmallMeetingCache.clearCache()
        when (meetingType?.signRule) {
            // Rules 1 and 4 open the sign-in page but keep this screen, recording meetingId so the
            // next submit refers to this meeting, locking the location and labelling submit
            // "next".
            1, 4 -> {
                AiMeetingSignInActivity.start(this, MeetingSignInDataEntity(data.meetingId, data.signUrl,
                        data.time,
                        meetingType?.meetingType?.typeName ?: "",
                        meetingType?.signCountCheck, scopeType,
                        topics,
                        data.signEndTime
                ))
                meetingId = data.meetingId
                cacheData.meetingId = data.meetingId
                cacheData.signUrl = data.signUrl
                cacheData.signEndTime = data.signEndTime
                saveCache()
                mRlLocation?.isEnabled = false
                mTvLocation?.setTextColor(ContextCompat.getColor(this, R.color.br_color_969696))
                mTvSubmit?.text = getString(R.string.br_next)
            }

            else -> {
                // Any other rule toasts, tracks the publish with the scope label (1 and unknown
                // values report scope 1) and closes the screen.
                ToastUtils.showToast(R.string.br_m_insurance_ai_small_meeting_sign_code_success)
                val locationType = when (scopeType) {
                    2 -> getString(R.string.br_m_insurance_ai_small_meeting_create_scope_2)
                    3 -> getString(R.string.br_m_insurance_ai_small_meeting_create_scope_3)
                    else -> getString(R.string.br_m_insurance_ai_small_meeting_create_scope_1)
                }
                EventTracker.track("AIMeetingPublish", mapOf("meeting_type" to meetingType?.meetingType?.typeName,
                        "meeting_hashtag" to topics,
                        "user_permission" to locationType
                ))
                finish()
            }
        }
    }
}
