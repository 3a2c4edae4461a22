/*
 * Customer list filter panel with three tag groups (customer category, cost category, coin range)
 * and two numeric coin inputs; it turns the user's picks into id lists and range bounds and hands
 * them to a FilterCallback. The host calls bind to supply the activity and callback, then
 * restoreFilter to load the saved state, rebuild every group and show the panel. Tag taps and the
 * shared text watcher keep the selected ids, the coin marker pair and the typed low/high values in
 * step. The confirm button settles the coin range, reports everything through the callback and
 * hides the panel.
 */
package com.ralnevex.insurance.function.customer.main.widget

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.FilterCustomerType
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.SimpleTextWatcher
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.inflate2
import com.ralnevex.insurance.customer.resolveColor
import com.ralnevex.widget.flowlayout.FlowLayout
import com.ralnevex.widget.flowlayout.TagFlowLayout
import com.ralnevex.widget.flowlayout.TagAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView

/**
 * The panel inflates its own layout in init, so the bound child views are ready before any setup
 * method runs; -1 marks every unset coin value throughout.
 */
class CustomerListFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val mTflCustomerType: TagFlowLayout by bindView(R.id.tfl_customer_type)

    private val mTflCostType: TagFlowLayout by bindView(R.id.tfl_cost_type)

    private val mTflCoinType: TagFlowLayout by bindView(R.id.tfl_coin_type)

    private val mEtCoinHigh: EditText by bindView(R.id.et_coins_type_high)

    private val mEtCoinLow: EditText by bindView(R.id.et_coins_type_low)

    private val mTvSure: TextView by bindView(R.id.tv_filter_sure)

    private val mVContainer: LinearLayout by bindView(R.id.ll_filter_container)

    /**
     * Holds the type codes from the chosen tags' types lists, not tag positions; empty stands for
     * the "all" tag.
     */
    private val selectedCustomerTypeIds = arrayListOf<Int>()

    private val selectedCostTypeIds = arrayListOf<Int>()

    // 如果只有高值 则该值赋值到两个值
    private var selectedCoinTypeSecond = -1
    /**
     * Typed upper coin bound, parsed only when the confirm button is pressed.
     */
    private var coinHigh = -1

    // 如果只有低值 则该值赋值到两个值
    private var selectedCoinTypeFirst = -1
    /**
     * Typed lower coin bound; like coinHigh, the watcher resets it to -1 whenever its field
     * becomes empty.
     */
    private var coinLow = -1

    /**
     * The three adapters and mCoinTypeList are created only by the setup methods, so restoreFilter
     * must run before the text watcher or the tag listeners fire.
     */
    private lateinit var mCustomerTypeAdapter: TagAdapter<FilterCustomerType>
    private lateinit var mCostTypeAdapter: TagAdapter<FilterCustomerType>
    private lateinit var mCoinTypeAdapter: TagAdapter<FilterCustomerType>
    private lateinit var mCoinTypeList: List<FilterCustomerType>
    /**
     * The two marker values that identify which preset coin tag was chosen: tag 1 sets only the
     * second value to 50, tag 2 sets only the first to 100, and tag 3 sets the pair 50 and 100.
     */
    private val coinTypeMarkerA = 50
    private val coinTypeMarkerB = 100
    /**
     * Both stay null until bind is called; every use is null-safe, so without bind the filter is
     * never reported and the keyboard is never hidden.
     */
    private var filterCallback: FilterCallback? = null
    private var activity:Activity? = null

    init {
        inflate2(R.layout.br_m_insurance_view_customer_list_filter, true)
        mTvSure.setOnClickListener(this)
        mVContainer.setOnClickListener(this)
    }

    /**
     * ClickGuard throttles repeated taps; the analytics call still runs on both the rejected and
     * the accepted path. The container shares this listener but has no branch, so a tap on it only
     * reaches the tracking call.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v) {
            mTvSure -> {
                // Empty fields are not parsed, so coinHigh keeps whatever value it already has;
                // the watcher has already reset it to -1 when the field was cleared.
                if (mEtCoinHigh.text.toString().isNotEmpty()) {
                    try{
                        // Text that fails to parse is logged and the high bound is left unset.
                        coinHigh = mEtCoinHigh.text.toString().toInt()
                    }catch (e:Exception){
                        e.printStackTrace()
                        coinHigh = -1
                    }

                }
                if (mEtCoinLow.text.toString().isNotEmpty()) {
                    try{
                        coinLow = mEtCoinLow.text.toString().toInt()
                    }catch (e:Exception){
                        e.printStackTrace()
                        coinLow = -1
                    }
                }

                // Puts typed bounds in order and copies them into the first/second pair. Example:
                // low 80 and high 30 give first=30, second=80, coinLow=30, coinHigh=80.
                if (coinLow > -1 && coinHigh > -1) {
                    if (coinLow > coinHigh) {
                        selectedCoinTypeSecond = coinLow
                        selectedCoinTypeFirst = coinHigh
                        coinLow = coinHigh
                        coinHigh = selectedCoinTypeSecond
                    } else {
                        selectedCoinTypeSecond = coinHigh
                        selectedCoinTypeFirst = coinLow
                    }
                } else if (coinLow > -1) {
                    selectedCoinTypeFirst = coinLow
                    selectedCoinTypeSecond = -1
                    coinHigh = -1
                } else if (coinHigh > -1) {
                    selectedCoinTypeSecond = coinHigh
                    selectedCoinTypeFirst = -1
                    coinLow = -1
                } else {
                    // With no typed bounds, a preset tag's marker pair is kept and any leftover
                    // half is cleared; any other pair is reset so that "all" is reported.
                    if (selectedCoinTypeFirst == coinTypeMarkerA && selectedCoinTypeSecond == coinTypeMarkerB) {
                        coinLow = -1
                        coinHigh = -1
                    } else if (selectedCoinTypeFirst == coinTypeMarkerB) {
                        coinLow = -1
                        selectedCoinTypeSecond = -1
                        coinHigh = -1
                    } else if (selectedCoinTypeSecond == coinTypeMarkerA) {
                        selectedCoinTypeFirst = -1
                        coinLow = -1
                        coinHigh = -1
                    } else {
                        selectedCoinTypeFirst = -1
                        coinLow = -1
                        selectedCoinTypeSecond = -1
                        coinHigh = -1
                    }
                }
                // The keyboard is hidden before the callback, because the panel closes right
                // after.
                activity?.let { KeyboardUtils.hideKeyboard(it) }
                // The id lists passed here are this view's own fields, not copies, so later taps
                // in the panel change what the receiver holds.
                filterCallback?.onFilter(selectedCustomerTypeIds,
                    selectedCostTypeIds,
                    selectedCoinTypeFirst,
                    selectedCoinTypeSecond,
                    coinLow,
                    coinHigh )
                // hide only sets the visibility; the chosen state stays in the fields until the
                // next restoreFilter.
                hide()
                EventTracker.trackCode(100222)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Rebuilds the customer category tags from scratch on each restore. The first entry carries -1
     * and acts as "all"; every other entry maps to one type code.
     */
    private fun setupCustomerTypeFilter(){

        val customerList = listOf(
            //客户分类
            FilterCustomerType(
                resources.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_all),
                listOf(-1)
            ),
            FilterCustomerType(
                resources.getString(R.string.br_m_insurance_one_level_user),
                listOf(1)
            ),
            FilterCustomerType(
                resources.getString(R.string.br_m_insurance_two_level_user),
                listOf(2)
            ),
            FilterCustomerType(
                resources.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_3),
                listOf(9)
            ),
            FilterCustomerType(
                resources.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_4),
                listOf(8)
            ),
            FilterCustomerType(
                resources.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_5),
                listOf(10)
            ),
            FilterCustomerType(
                resources.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_6),
                listOf(99)
            ),
            FilterCustomerType(
                resources.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_12),
                listOf(12)
            ),
            FilterCustomerType(
                resources.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_13),
                listOf(13)
            ),
            FilterCustomerType(
                resources.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_14),
                listOf(16)
            )
        )

        // All three adapters draw the same item layout and take their colour only from the model's
        // isSelected flag, so each selection change must update the flags and then call
        // notifyDataChanged.
        this.mCustomerTypeAdapter = object : TagAdapter<FilterCustomerType>(customerList) {
            override fun getView(
                parent: FlowLayout?,
                position: Int,
                t: FilterCustomerType?
            ): View {
                val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.br_m_insurance_item_filter_customer_type, parent, false)
                val mTvFilter = view.findViewById<TextView>(R.id.tv_customer_type)
                mTvFilter.text = t?.typeName
                if (t?.isSelected == true) {
                    mTvFilter.setTextColor(context.resolveColor(R.color.br_color_335dff))
                }else{
                    mTvFilter.setTextColor(resources.getColor(com.ralnevex.common.R.color.br_color_969696))
                }
                return view
            }
        }
        // The old listeners are detached before the flags are set and the adapter is attached, so
        // that building the list does not fire the selection handler.
        this.mTflCustomerType.setOnSelectListener(null)
        this.mTflCustomerType.setOnTagClickListener(null)
        // Saved ids are matched against each entry's types. Example: saved [9, 16] marks the
        // entries holding 9 and 16; with no saved ids only "all" is marked.
        if (selectedCustomerTypeIds.isEmpty()){
            customerList[0].isSelected = true
        }else{
            selectedCustomerTypeIds.forEach { type ->
                customerList.forEach { customerType ->
                    if (customerType.types.contains(type)){
                        customerType.isSelected = true
                    }
                }
            }
        }
        // A limit for the TagFlowLayout; the handler below keeps its own selection in the model
        // flags and in selectedCustomerTypeIds.
        this.mTflCustomerType.maxSelectCount = 7
        this.mTflCustomerType.adapter = this.mCustomerTypeAdapter
        this.mTflCustomerType.setOnSelectListener { selectPosSet, clickPos  ->
                onCustomerTypeSelected(
                    customerList,
                    this,
                    selectPosSet,
                    clickPos
                )
        }
    }

    /**
     * Applies one tag tap to the models and the id list; the cost handler below follows the same
     * rules for its own group.
     */
    private fun onCustomerTypeSelected(
        customerList: List<FilterCustomerType>,
        view: CustomerListFilterView,
        selectPosSet: MutableSet<Int?>,
        clickPos: Int
    ) {
            // Tapping "all" while it is not selected clears every code, leaves only position 0
            // marked and resets the layout's position set to match. Tapping it while it is already
            // selected changes nothing here.
            if (clickPos == 0){
                if (!customerList[0].isSelected){
                    view.selectedCustomerTypeIds.clear()
                    customerList.forEachIndexed{ index, customerType ->
                        customerType.run {
                            isSelected = index == 0
                        }
                    }
                    selectPosSet.clear()
                    selectPosSet.add(clickPos)
                    view.mCustomerTypeAdapter.notifyDataChanged()
                }
            }else{
                // Any other tag toggles. Removing its codes can empty the list, and then "all" is
                // marked again; adding codes always unmarks "all". Example: with only 2 selected,
                // tapping that tag again gives an empty list and marks "all".
                if (customerList[clickPos].isSelected){
                    view.selectedCustomerTypeIds.removeAll(customerList[clickPos].types)
                    if (view.selectedCustomerTypeIds.isEmpty()){
                        customerList[0].isSelected = true
                    }
                    customerList[clickPos].isSelected = false
                }else{
                    view.selectedCustomerTypeIds.addAll(customerList[clickPos].types)
                    customerList[0].isSelected = false
                    customerList[clickPos].isSelected = true
                }
                view.mCustomerTypeAdapter.notifyDataChanged()
            }
    }

    /**
     * Builds the cost category group in the same way as the customer group, with "all" at position
     * 0 and codes 1 to 3.
     */
    private fun setupCostTypeFilter(){

        val costList = listOf(
            //费用分类
            FilterCustomerType(
                resources.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_all),
                listOf(-1)
            ),
            FilterCustomerType(
                resources.getString(R.string.br_m_insurance_customer_manager_filter_cost_type_1),
                listOf(1)
            ),
            FilterCustomerType(
                resources.getString(R.string.br_m_insurance_customer_manager_filter_cost_type_2),
                listOf(2)
            ),
            FilterCustomerType(
                resources.getString(R.string.br_m_insurance_customer_manager_filter_cost_type_3),
                listOf(3)
            ),
        )

        this.mCostTypeAdapter = object : TagAdapter<FilterCustomerType>(costList) {
            override fun getView(
                parent: FlowLayout?,
                position: Int,
                t: FilterCustomerType?
            ): View {
                val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.br_m_insurance_item_filter_customer_type, parent, false)
                val mTvFilter = view.findViewById<TextView>(R.id.tv_customer_type)
                mTvFilter.text = t?.typeName
                if (t?.isSelected == true) {
                    mTvFilter.setTextColor(context.resolveColor(R.color.br_color_335dff))
                }else{
                    mTvFilter.setTextColor(resources.getColor(com.ralnevex.common.R.color.br_color_969696))
                }
                return view
            }
        }
        this.mTflCostType.setOnSelectListener(null)
        this.mTflCostType.setOnTagClickListener(null)
        // Saved cost codes are marked by matching each entry's types; an empty list marks only
        // "all".
        if (selectedCostTypeIds.isEmpty()){
            costList[0].isSelected = true
        }else{
            selectedCostTypeIds.forEach { type ->
                costList.forEach { costType ->
                    if (costType.types.contains(type)){
                        costType.isSelected = true
                    }
                }
            }
        }

        // Three codes besides "all", so this limit allows every specific cost tag at once.
        this.mTflCostType.maxSelectCount = 3

        this.mTflCostType.adapter = this.mCostTypeAdapter

        this.mTflCostType.setOnSelectListener { selectPosSet, clickPos  ->
            onCostTypeSelected(
                costList,
                this,
                selectPosSet,
                clickPos
            )
        }
    }

    /**
     * Same toggle rules as onCustomerTypeSelected, applied to selectedCostTypeIds and
     * mCostTypeAdapter.
     */
    private fun onCostTypeSelected(
        costList: List<FilterCustomerType>,
        view: CustomerListFilterView,
        selectPosSet: MutableSet<Int?>,
        clickPos: Int
    ) {
            if (clickPos == 0){
                if (!costList[0].isSelected){
                    view.selectedCostTypeIds.clear()
                    costList.forEachIndexed{ index, customerType ->
                        customerType.run {
                            isSelected = index == 0
                        }
                    }
                    selectPosSet.clear()
                    selectPosSet.add(clickPos)
                    view.mCostTypeAdapter.notifyDataChanged()
                }
            }else{
                if (costList[clickPos].isSelected){
                    view.selectedCostTypeIds.removeAll(costList[clickPos].types)
                    if (view.selectedCostTypeIds.isEmpty()){
                        costList[0].isSelected = true
                    }
                    costList[clickPos].isSelected = false
                }else{
                    view.selectedCostTypeIds.addAll(costList[clickPos].types)
                    costList[0].isSelected = false
                    costList[clickPos].isSelected = true
                }
                view.mCostTypeAdapter.notifyDataChanged()
            }
    }

    /**
     * The entry point for showing the panel: it replaces all saved state, rebuilds the three
     * groups from it, then makes the panel visible. A null or empty list means "all" for that
     * group.
     */
    fun restoreFilter(
        customerIds:ArrayList<Int>?,
        costIds:ArrayList<Int>?,
        coinFirst: Int,
        coinSecond: Int,
        coinLow: Int,
        coinHigh: Int) {
        // The lists are cleared before they are refilled, so ids from an earlier session never
        // carry over.
        selectedCustomerTypeIds.clear()
        selectedCostTypeIds.clear()
        if (!customerIds.isNullOrEmpty()){
            selectedCustomerTypeIds.addAll(customerIds)
        }
        if (!costIds.isNullOrEmpty()){
            selectedCostTypeIds.addAll(costIds)
        }
        selectedCoinTypeFirst = coinFirst
        selectedCoinTypeSecond = coinSecond
        this.coinLow = coinLow
        this.coinHigh = coinHigh
        setupCustomerTypeFilter()
        setupCostTypeFilter()
        setupCoinTypeFilter()
        this.visibility = View.VISIBLE
        activity?.let { KeyboardUtils.hideKeyboard(it) }
    }

    /**
     * Resets the coin inputs and tags from the saved values. The watcher is removed first so that
     * the setText calls below do not run its reset logic and overwrite the saved bounds and
     * markers.
     */
    private fun setupCoinTypeFilter() {
        mEtCoinHigh.removeTextChangedListener(coinTextWatcher)
        mEtCoinLow.removeTextChangedListener(coinTextWatcher)

        mEtCoinLow.setText("")
        mEtCoinHigh.setText("")

        this.mCoinTypeList = listOf(
            //系统币种
            FilterCustomerType(
                resources.getString(R.string.br_m_insurance_customer_manager_filter_customer_type_all),
                listOf(-1)
            ),
            FilterCustomerType(
                resources.getString(R.string.br_m_insurance_customer_manager_filter_coins_type_1),
                listOf(1)
            ),
            FilterCustomerType(
                resources.getString(R.string.br_m_insurance_customer_manager_filter_coins_type_2),
                listOf(2)
            ),
            FilterCustomerType(
                resources.getString(R.string.br_m_insurance_customer_manager_filter_coins_type_3),
                listOf(3)
            )
        )

        this.mCoinTypeAdapter = object : TagAdapter<FilterCustomerType>(mCoinTypeList) {
            override fun getView(
                parent: FlowLayout?,
                position: Int,
                t: FilterCustomerType?
            ): View {
                val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.br_m_insurance_item_filter_customer_type, parent, false)
                val mTvFilter = view.findViewById<TextView>(R.id.tv_customer_type)
                mTvFilter.text = t?.typeName
                if (t?.isSelected == true) {
                    mTvFilter.setTextColor(context.resolveColor(R.color.br_color_335dff))
                }else{
                    mTvFilter.setTextColor(resources.getColor(com.ralnevex.common.R.color.br_color_969696))
                }
                return view
            }
        }

        this.mTflCoinType.setOnSelectListener(null)
        this.mTflCoinType.setOnTagClickListener(null)

        // With no typed bounds, the marker pair chooses the tag: (-1, -1) marks "all", (50, 100)
        // position 3, first 100 position 2, second 50 position 1. Any other pair leaves every tag
        // unmarked.
        if (coinLow == -1 && coinHigh == -1){
            if (selectedCoinTypeFirst == -1 && selectedCoinTypeSecond == -1 ){
                mCoinTypeList[0].isSelected = true
            }else{
                if (selectedCoinTypeFirst == coinTypeMarkerA && selectedCoinTypeSecond == coinTypeMarkerB ){
                    mCoinTypeList[3].isSelected = true
                }else if (selectedCoinTypeFirst == coinTypeMarkerB ){
                    mCoinTypeList[2].isSelected = true
                }else if(selectedCoinTypeSecond == coinTypeMarkerA){
                    mCoinTypeList[1].isSelected = true
                }
            }
        }else{
            // Typed bounds take priority: they are written back into the fields and the marker
            // pair is cleared, so no tag is marked.
            if (coinLow > -1){
                mEtCoinLow.setText(coinLow.toString())
                selectedCoinTypeSecond = -1
                selectedCoinTypeFirst = -1
            }
            if (coinHigh > -1){
                mEtCoinHigh.setText(coinHigh.toString())
                selectedCoinTypeSecond = -1
                selectedCoinTypeFirst = -1
            }
        }

        // Only one coin tag can be chosen at a time, which matches the single marker pair that
        // onClick reports.
        this.mTflCoinType.maxSelectCount = 1

        this.mTflCoinType.adapter = this.mCoinTypeAdapter

        this.mTflCoinType.setOnSelectListener{ selectPosSet, clickPos  ->
            onCoinTypeSelected(
                this,
                selectPosSet,
                clickPos
            )
        }
        // The watcher is attached again only after the fields hold their restored text.
        mEtCoinLow.addTextChangedListener(coinTextWatcher)
        mEtCoinHigh.addTextChangedListener(coinTextWatcher)
    }

    /**
     * Handles a coin tag tap and makes the tags and the typed range exclusive of each other.
     */
    private fun onCoinTypeSelected(
        view: CustomerListFilterView,
        selectPosSet: MutableSet<Int?>,
        clickPos: Int
    ) {
            // The watcher is attached, so clearing the fields runs it. Once both are empty it
            // resets all coin values and marks "all". This must happen before the markers are set
            // below, or that reset would erase them.
            mEtCoinHigh.setText("")
            mEtCoinLow.setText("")
            mEtCoinLow.clearFocus()
            mEtCoinHigh.clearFocus()
            activity?.let { KeyboardUtils.hideKeyboard(it) }
            // Tapping "all" when it is already selected changes nothing further; the watcher has
            // already reset the values to -1.
            if (clickPos == 0){
                if (!mCoinTypeList[0].isSelected){
                    mCoinTypeList.forEachIndexed { index, costType ->
                        costType.run {
                            isSelected = index == 0
                        }
                    }
                    selectPosSet.clear()
                    selectPosSet.add(clickPos)
                    view.mCoinTypeAdapter.notifyDataChanged()
                    selectedCoinTypeFirst = -1
                    coinLow = -1
                    selectedCoinTypeSecond = -1
                    coinHigh = -1
                }
            }else{
                // Every position other than the tapped one is unmarked, so the group keeps at most
                // one marked tag.
                mCoinTypeList.forEachIndexed { index, costType ->
                    costType.run {
                        isSelected = index == clickPos
                    }
                }
                view.mCoinTypeAdapter.notifyDataChanged()
                // Each preset writes its marker pair and clears both typed bounds; for example,
                // position 3 gives first=50, second=100, coinLow=coinHigh=-1.
                when(clickPos){
                    1 -> {
                        selectedCoinTypeFirst = -1
                        coinLow = -1
                        selectedCoinTypeSecond = coinTypeMarkerA
                        coinHigh = -1
                    }
                    2 -> {
                        selectedCoinTypeFirst = coinTypeMarkerB
                        coinLow = -1
                        selectedCoinTypeSecond = -1
                        coinHigh = -1
                    }
                    3 -> {
                        selectedCoinTypeFirst = coinTypeMarkerA
                        coinLow = -1
                        selectedCoinTypeSecond = coinTypeMarkerB
                        coinHigh = -1
                    }
            }
            }
    }

    /**
     * Must be called before the panel is used, so the confirm action has a callback to report to
     * and an activity for hiding the keyboard.
     */
    fun bind(act: Activity, callback: FilterCallback) {
            activity = act
            this.filterCallback = callback
    }

    /**
     * The low field's text length just before an edit, used to tell which field the watcher is
     * reacting to.
     */
    private var previousTextLength = 0

    /**
     * One watcher serves both coin fields. It keeps the tags and the typed bounds from both being
     * active, but it never parses the numbers; onClick does that.
     */
    private val coinTextWatcher = object : SimpleTextWatcher() {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            super.beforeTextChanged(s, start, count, after)
            // Only the low field's length is recorded, whichever field is being edited.
            previousTextLength = mEtCoinLow.text.toString().length
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            val coinHighSize = mEtCoinHigh.text.toString().length
            val coinLowSize = mEtCoinLow.text.toString().length
            // Both fields empty means no typed range: every coin value returns to -1 and only
            // "all" is marked.
            if (coinHighSize == 0 && coinLowSize == 0) {
                selectedCoinTypeFirst = -1
                coinLow = -1
                selectedCoinTypeSecond = -1
                coinHigh = -1
                mCoinTypeList.forEachIndexed { index, costType ->
                    costType.run {
                        isSelected = index == 0
                    }
                }
                mCoinTypeAdapter.notifyDataChanged()
            } else {
                // Any typed text unmarks every tag and drops the marker pair. A field that is
                // empty has its bound reset, while a non-empty field keeps its earlier parsed
                // value until the next confirm.
                mCoinTypeList.forEachIndexed { _, costType -> costType.run { isSelected = false } }
                mCoinTypeAdapter.notifyDataChanged()
                selectedCoinTypeSecond = -1
                selectedCoinTypeFirst = -1
                if (coinHighSize == 0) {
                    coinHigh = -1
                }
                if (coinLowSize == 0) {
                    coinLow = -1
                }
                try{
                    // Only text longer than 8 characters is checked. If the low field's length
                    // changed, the low value is tested, otherwise the high value. A value above
                    // 100000000 shows a hint toast and is not cut back. Text that is not a number,
                    // such as a lone "-", throws and is only logged.
                    if(mEtCoinLow.text.toString().length > 8 || mEtCoinHigh.text.toString().length > 8){
                        if (previousTextLength != mEtCoinLow.text.toString().length){
                            if (mEtCoinLow.text.toString().toDouble() > 100000000){
                                ToastUtil.showToast(
                                    R.string.br_m_insurance_customer_manager_filter_coins_input_hint
                                )
                            }
                        }else{
                            if (mEtCoinHigh.text.toString().toDouble() > 100000000){
                                ToastUtil.showToast(
                                    R.string.br_m_insurance_customer_manager_filter_coins_input_hint
                                )
                            }
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }
        }

        // Left empty; all the work happens in onTextChanged.
        override fun afterTextChanged(s: Editable?) {

        }
    }

    /**
     * Visibility is the only thing changed, so a later restoreFilter is needed to show the panel
     * again with fresh state.
     */
    fun hide() {
        this.visibility = View.GONE
    }

    /**
     * Receives the customer codes and cost codes (empty meaning "all"), the coin marker pair, and
     * the ordered typed bounds, with -1 for each value that is unset.
     */
    interface FilterCallback {
        fun onFilter(
            customerTypeIds: ArrayList<Int>?,
            costTypeIds: ArrayList<Int>?,
            coinTypeFirst: Int,
            coinTypeSecond: Int,
            coinLow: Int,
            coinHigh: Int
        )
    }

}
