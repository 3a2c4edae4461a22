/*
 * Runs one card-visibility-scope bottom dialog at a time from a singleton, keeping its views,
 * adapter and current selection in shared fields until the dialog's dismiss listener resets them.
 * A caller first stores a ugc's link and card data with bindUgcData. showChangeScopeDialog then
 * checks the id, seeds LocationSelectHelper from that data, and opens showIssueScopeDialog either
 * directly or after a confirm dialog when changeLocation is set. While the dialog is open, the
 * location row starts SelectLocationActivity and sets locationPicking, which blocks the confirm
 * button until updateLocationText or setLocationPicking clears it.
 */
package com.ralnevex.insurance.v2.function.practicecard.helper

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AppDialog
import com.ralnevex.insurance.customer.CardIssueScopeAdapter
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.MeetingTypeRef
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.insurance.customer.PracticeScopeAdapter
import com.ralnevex.insurance.customer.ShortInfoListEntity
import com.ralnevex.insurance.customer.TargetLocation
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UgcLinkResultEntity
import com.ralnevex.insurance.customer.UgcQueryResult
import com.ralnevex.insurance.v2.function.practicecard.activity.SelectLocationActivity

/**
 * 名片发布可见范围弹窗管理类
 */
@SuppressLint("StaticFieldLeak")
object IssueScopeHelper {

    /** 适配器 */
    private var scopeAdapter: CardIssueScopeAdapter? = null

    /**
     * Entry that the confirm button copies into sureClick; null when nothing matched the start
     * scope or when a location text replaced the list choice.
     */
    private var selectedItem: ShortInfoListEntity? = null

    /** 弹窗实例 */
    private var dialog: AppDialog? = null

    /** 当前传入的 Card Data */
    private var ugcLinkData: UgcLinkResultEntity? = null
    /**
     * Read by showChangeScopeDialog and changed by updateUgcScope, and each of them only acts when
     * the passed id equals ugcId.
     */
    private var ugcCardData: UgcQueryResult? = null

    /** 位置文本引用 */
    private var locationText: TextView? = null
    /**
     * Visible only while chosen location text is shown for scope 0.
     */
    private var arrowView: ImageView? = null

    /** 当前可见范围类型 */
    private var scopeType = 0
    /**
     * Index of the flagged row in scopeAdapter, or -1 for none; the click handler uses it to
     * unflag the previous row.
     */
    private var selectedIndex = -1
    /**
     * Public list rebuilt from the card's locations only when visibleType is 0 and locations
     * exist; in other cases it keeps whatever it held before.
     */
    val selectedLocations = ArrayList<MeetingTypeRef>()

    /** 标记是否正在跳转地点选择页，用于防重提交 */
    private var locationPicking = false
    /** ugcId */
    private var ugcId: Long? = null

    /** 显示范围列表弹窗 */
    fun showScopeListDialog(act: FragmentActivity, scopeList: ArrayList<String>) {
        // Read-only list dialog; it is held in a local, not the shared dialog field, so it never
        // touches the scope dialog's state.
        val dialogView = LayoutInflater.from(act).inflate(R.layout.br_m_insurance_dialog_practice_card_issue_scope_activity, null)
        val dialog = MessageDialog.Builder(act).setCustomView(dialogView).create()
        val rvScope = dialogView?.findViewById<RecyclerView>(R.id.rv_scope)
        val tvSure = dialogView?.findViewById<View>(R.id.tv_sure)

        val adapter = PracticeScopeAdapter().apply {
            setNewData(scopeList)
        }
        rvScope?.layoutManager = LinearLayoutManager(act)
        rvScope?.adapter = adapter

        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.setGravity(Gravity.CENTER)
        // Confirm only closes this list dialog and reports nothing back.
        tvSure?.setOnClickListener {
            dialog?.dismiss()
        }
        dialog?.show()
    }

    /**
     * 展示可见范围弹窗
     *
     * @param act 页面Activity
     * @param selectScope 默认选择范围
     * @param shortList 附加信息范围列表
     * @param sureClick 确定按钮点击回调
     * @param dismissListener 弹窗消失监听
     */
    fun showIssueScopeDialog(
        act: FragmentActivity,
        fragment: Fragment?,
        selectScope: Int,
        shortList: ArrayList<ShortInfoListEntity>?,
        reqCode: Int,
        sureClick: (shortInfo: ShortInfoListEntity?) -> Unit,
        dismissListener: () -> Unit
    ) {
        // Assigning the shared field replaces any earlier dialog reference without dismissing that
        // dialog.
        val dialogView = LayoutInflater.from(act).inflate(R.layout.br_m_insurance_dialog_practice_card_issue_scope, null)
        dialog = MessageDialog.Builder(act)
            .setCustomView(dialogView)
            .create()

        // 控件查找
        val vBg: View? = dialogView?.findViewById(R.id.v_bg)
        val llClose: View? = dialogView?.findViewById(R.id.ll_close)
        val clScope: View? = dialogView?.findViewById(R.id.cl_scope_2)
        val tvSure: View? = dialogView?.findViewById(R.id.tv_sure)
        val rvScope = dialogView?.findViewById<RecyclerView>(R.id.rv_scope)
        // Kept in fields so updateLocationText can change them after the location page returns.
        locationText = dialogView?.findViewById(R.id.tv_scope_2_location)
        arrowView = dialogView?.findViewById(R.id.iv_scope_2)

        // 初始化适配器
        scopeAdapter = CardIssueScopeAdapter()

        // Flags every entry whose visibleType equals selectScope; if several match, the last one
        // becomes selectedIndex and selectedItem. With selectScope 2 and types 1,2,3, only index 1
        // is flagged and selected.
        shortList?.forEachIndexed { index, shortInfo ->
            shortInfo.isSelected = selectScope == shortInfo.visibleType
            if (selectScope == shortInfo.visibleType) {
                selectedIndex = index
                selectedItem = shortInfo
            }
        }

        // 范围0时展示已选地点
        if (selectScope == 0 && LocationSelectHelper.selections.isNotEmpty()) {
            // Joins the selections as "parent-name，" for neiQinFlag 1 and "name，" otherwise; A
            // (flag 1, parent P) then B gives "P-A，B，".
            val str = StringBuilder()
            LocationSelectHelper.selections.forEach {
                if (it.neiQinFlag == 1) {
                    str.append(it.parentName + "-")
                }
                str.append(it.name + "，")
            }
            if (str.isNotEmpty()) {
                // Dropping the last character removes the trailing comma, so "P-A，B，" shows as
                // "P-A，B".
                locationText?.text = str.substring(0, str.lastIndex)
                arrowView?.visibility = View.VISIBLE
            } else {
                locationText?.text = InsuranceApplication.application.getString(R.string.br_m_insurance_ai_small_meeting_create_scope_2_location)
                arrowView?.visibility = View.GONE
            }
        } else {
            arrowView?.visibility = View.GONE
            locationText?.text = InsuranceApplication.application.getString(R.string.br_m_insurance_ai_small_meeting_create_scope_2_location)
        }
        // Scope type and picking flag are reset on every show, whatever a previous dialog left.
        scopeType = selectScope
        locationPicking = false

        //处理选择状态
        shortList?.let {
            scopeAdapter?.setNewData(it)
        }

        scopeAdapter?.setOnItemClickListener { adapter, _, position ->
            if (!ClickGuard.allowClick()) return@setOnItemClickListener
            // Item looked up from the adapter's own data at the tapped position.
            val item = adapter.data[position]

            //1.点中子item的时候进行处理
            if (selectedIndex != position) {
                if (item is ShortInfoListEntity) {
                    // The bounds check keeps a -1 or out-of-range index from being read before the
                    // old row is unflagged.
                    if (selectedIndex >= 0 && selectedIndex < (scopeAdapter?.data?.size ?: 0)) {
                        val selectedItem = adapter.data[selectedIndex] as ShortInfoListEntity
                        selectedItem.isSelected = false
                    }
                    item.isSelected = true

                    selectedItem = item
                    // Both the old and the new row are refreshed so only one shows as selected.
                    adapter.notifyItemChanged(selectedIndex)
                    adapter.notifyItemChanged(position)
                    // Picking a list entry hides the location arrow and leaves the location text
                    // as it was.
                    arrowView?.visibility = View.GONE
                    selectedIndex = position
                }
            }
        }

        rvScope?.layoutManager = LinearLayoutManager(act)
        rvScope?.adapter = scopeAdapter
        // A null or empty list hides the recycler, leaving only the location row.
        rvScope?.visibility = if (!shortList.isNullOrEmpty()) View.VISIBLE else View.GONE

        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.setGravity(Gravity.BOTTOM)

        // 拦截背景点击，不关闭弹窗
        vBg?.setOnClickListener {

        }
        llClose?.setOnClickListener {
            dialog?.dismiss()
        }
        // Needs a current location with a code list and a province name; otherwise a toast is
        // shown and nothing opens.
        clScope?.setOnClickListener {
            if (!ClickGuard.allowClick()) return@setOnClickListener
            val cacheLocation = LocationSelectHelper.currentLocation
            val codeList = cacheLocation?.codeList
            val provinceName = cacheLocation?.name

            //没有地点数据时提示
            if (codeList.isNullOrEmpty() || provinceName.isNullOrEmpty()) {
                ToastUtil.show(R.string.br_m_insurance_ai_small_meeting_create_scope_error)
                return@setOnClickListener
            }
            // Set before launching so the confirm button ignores taps until the result path calls
            // updateLocationText or setLocationPicking.
            locationPicking = true
            // Without a fragment the result goes to the activity; with one, it goes through the
            // fragment, and each path passes its own set of flags.
            if (fragment == null) {
                SelectLocationActivity.startForResult(act, 0L, false, false, false, 2, reqCode)
            } else {
                SelectLocationActivity.startForResultFromFragment(act, fragment, reqCode, 0L, true, true, false, 2, null)
            }
        }
        tvSure?.setOnClickListener {
            if (!ClickGuard.allowClick()) return@setOnClickListener
            // Confirm is ignored while a location pick is pending.
            if (locationPicking) return@setOnClickListener
            if (selectedItem == null) {
                sureClick.invoke(null)
            } else {
                // Passes a new entity carrying only name, subName and visibleType, so the
                // adapter's entry itself is not handed out.
                sureClick.invoke(
                    ShortInfoListEntity(
                        name = selectedItem?.name,
                        subName = selectedItem?.subName,
                        visibleType = selectedItem?.visibleType ?: 0
                    ))
            }
            dialog?.dismiss()
        }
        // Resets every dialog field to its start value, so updateLocationText returns early once
        // the dialog is gone; the ugc data and selectedLocations are kept.
        dialog?.setOnDismissListener {
            locationText = null
            arrowView = null
            dialog = null
            scopeAdapter = null
            scopeType = 0
            selectedIndex = -1
            selectedItem = null
            locationPicking = false
            dismissListener.invoke()
        }
        dialog?.show()
    }

    /** 根据UgcId传递ugc缩减信息和详细信息 */
    fun bindUgcData(ugcId: Long, ugcLinkData: UgcLinkResultEntity, ugcCardData: UgcQueryResult) {
        // Binding must come first, since the change, update and match methods compare against this
        // id.
        this.ugcId = ugcId
        this.ugcLinkData = ugcLinkData
        this.ugcCardData = ugcCardData
    }

    /** 显示更改范围弹窗 */
    fun showChangeScopeDialog(ugcId: Long, act: FragmentActivity, reqCode: Int, sureClick: (shortInfo: ShortInfoListEntity?) -> Unit) {
        // Calls for any ugc other than the bound one are ignored.
        if (ugcId != this.ugcId) return

        // The helper is cleared before being seeded from the bound link data.
        LocationSelectHelper.clear()
        val ugcLinkData = ugcLinkData
        val shortList = ugcLinkData?.shortInfoList
        ugcLinkData?.let {
            if (!it.locationList.isNullOrEmpty()) {
                // Only the first location is used as the label, the region and the current
                // location.
                val labels = arrayListOf(it.locationList!![0])
                LocationSelectHelper.setLabels(labels)
                val targetLocation = arrayOf(
                    TargetLocation(
                        labels,
                        it.provinceName,
                        null
                    )
                )
                LocationSelectHelper.setRegions(arrayListOf(*targetLocation))
                LocationSelectHelper.updateCurrentLocation(MeetingTypeRef(
                    it.locationList!![0],
                    null,
                    it.provinceName,
                    arrayListOf(*arrayOf(it.locationList!![0])),
                    null,
                    0,
                    true
                ))
            }
            // Selections are always emptied; the first location is added back only when there are
            // no short-info entries.
            LocationSelectHelper.selections.clear()
            if (shortList.isNullOrEmpty() && !it.locationList.isNullOrEmpty()) {
                LocationSelectHelper.selections.add(
                    MeetingTypeRef(
                        it.locationList!![0],
                        null,
                        it.provinceName,
                        arrayListOf(*arrayOf(it.locationList!![0])),
                        null,
                        0,
                        true
                    )
                )
            }
        }

        // Without card data the method stops after seeding the helper, and no dialog is shown.
        val ugcCardData = ugcCardData ?: return
        if (ugcCardData.changeLocation) {
            // When changeLocation is set, a confirm dialog comes first, and the scope dialog opens
            // from its dismiss listener, starting on the first entry's scope.
            DialogUtils.showCertainDialog(
                context = act,
                title = act.getString(R.string.br_m_insurance_practice_update_scope_dialog_title),
                message = act.getString(R.string.br_m_insurance_practice_update_scope_dialog_msg),
                certainStr = act.getString(R.string.br_sure),
                gravity = Gravity.START,
                dismissListener = {
                    showScopeDialogAfterConfirm(
                        shortList,
                        act,
                        reqCode,
                        sureClick,
                        it
                    )
                }
            )
        } else {
            //传递已选择地址
            if (ugcCardData.visibleType == 0 && !ugcCardData.locations.isNullOrEmpty()) {
                // For scope 0 with saved locations, each one becomes a selected MeetingTypeRef,
                // added to both selectedLocations and the helper's selections.
                selectedLocations.clear()
                val tempList = ugcCardData.locations!!.map {
                    MeetingTypeRef(
                        it.location?.first(),
                        null,
                        it.name,
                        it.location ?: arrayListOf<String>(),
                        it.parentName,
                        it.neiQinFlag,
                        true
                    )
                }
                selectedLocations.addAll(tempList)
                LocationSelectHelper.selections.addAll(tempList)
            }
            // No fragment is passed, so a location pick from this dialog returns to the activity;
            // the dismiss callback does nothing.
            showIssueScopeDialog(
                act = act,
                fragment = null,
                selectScope = ugcCardData.visibleType,
                shortList = shortList,
                reqCode = reqCode,
                sureClick = sureClick,
                dismissListener = {}
            )
        }
    }

    /** 根据UgcId更新UG数据 */
    fun updateUgcScope(ugcId: Long, locations: ArrayList<TargetLocation>, scopeType: Int) {
        if (ugcId != this.ugcId) return
        // Clearing changeLocation means the next showChangeScopeDialog for this ugc skips the
        // confirm step.
        ugcCardData?.apply {
            this.visibleType = scopeType
            this.locations = locations
            this.changeLocation = false
        }
    }

    /** 判断UgcId是否匹配，并且有无关联的活动 */
    fun isUgcCardMatch(ugcId: Long): Boolean {
        // True only when an id is bound and equal and the card has no actId; with bound id 5 and
        // no actId, 5 gives true and 6 gives false. A missing card data also counts as no actId.
        return this.ugcId != null && ugcId == this.ugcId && ugcCardData?.actId == null
    }

    /** 范围二：更新地址显示 */
    fun updateLocationText(text: String) {
        // The picking flag is cleared even when the dialog has already been dismissed.
        locationPicking = false
        if (dialog == null) return
        // Non-empty text switches to scope 0: the list choice is cleared and selectedItem becomes
        // null, so confirm passes null.
        if (text.isNotEmpty()) {
            arrowView?.visibility = View.VISIBLE
            selectedItem = null
            scopeAdapter?.clearSelection()
            scopeType = 0
            selectedIndex = -1
            locationText?.text = text
        } else {
            // Empty text falls back to the first list entry only while scope is still 0; for other
            // scopes nothing changes.
            if (scopeType == 0) {
                val firstItem = scopeAdapter?.data?.firstOrNull()
                selectedItem = firstItem
                if (firstItem != null) {
                    firstItem.isSelected = true
                    scopeAdapter?.notifyItemChanged(0)
                    arrowView?.visibility = View.GONE
                    selectedIndex = 0
                    locationText?.text = InsuranceApplication.application.getString(R.string.br_m_insurance_ai_small_meeting_create_scope_2_location)
                }
            }
        }
    }

    /** 确认对话框后显示弹窗 */
    private fun showScopeDialogAfterConfirm(
        shortList: ArrayList<ShortInfoListEntity>?,
        act: FragmentActivity,
        reqCode: Int,
        sureClick: (shortInfo: ShortInfoListEntity?) -> Unit,
        dialog: DialogInterface?
    ) {
        // With no entries to choose from, no scope dialog is shown.
        if (shortList.isNullOrEmpty()) return
        showIssueScopeDialog(
            act = act,
            fragment = null,
            selectScope = shortList[0].visibleType,
            shortList = shortList,
            reqCode = reqCode,
            sureClick = sureClick,
            dismissListener = {}
        )
    }

    /**
     * Lets callers set or clear the pending-pick flag, for example when location selection returns
     * nothing.
     */
    fun setLocationPicking(isPicking: Boolean) {
        locationPicking = isPicking
    }
}
