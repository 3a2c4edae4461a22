/*
 * Shows the customer list as an alphabet-indexed list with header rows, plus a separate search
 * list that replaces it while a query is active. Both lists read the customers and pending
 * category entries held in TotalCustomerHelper. The search list is fed by this fragment's own
 * Filter, which copies matches into entityList. EventBus events and TotalCustomerHelper reloads
 * keep the data current, and the fragment passes itself as the callback. loadCustomerList builds
 * the headers once and is guarded by dataLoaded; onRetry can later replace the category header.
 */
package com.ralnevex.insurance.function.customer.main.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.function.customer.main.activity.AddCustomerActivity
import com.ralnevex.insurance.function.customer.main.activity.CategoryCustomerActivity
import com.ralnevex.insurance.function.customer.main.activity.ClueCustomerActivity
import com.ralnevex.insurance.function.customer.main.activity.ContactCustomerActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerFilterActivity
import com.ralnevex.insurance.function.customer.main.activity.InsertContactActivity
import com.ralnevex.insurance.function.customer.main.activity.LocalContactActivity
import com.ralnevex.insurance.function.customer.main.activity.ResourceCustomerActivity
import com.ralnevex.insurance.function.customer.main.activity.ValuableCustomerActivity
import com.ralnevex.insurance.function.customer.main.helper.TotalCustomerHelper
import com.ralnevex.insurance.function.customer.main.presenter.CustomerListPresenter
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContentCallback2
import com.ralnevex.insurance.customer.Customer
import com.ralnevex.insurance.customer.CustomerChangeEvent
import com.ralnevex.insurance.customer.CustomerDocumentChange
import com.ralnevex.insurance.customer.CustomerFeatureAdapter
import com.ralnevex.insurance.customer.CustomerListAdapter2
import com.evtelin.EventTracker as DataUploadManager
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.EmptyHolder5
import com.ralnevex.insurance.customer.FeatureConfigEntity
import com.ralnevex.insurance.customer.InsurancePhoneHelper
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.NoOpMarker
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.KeyValueStore as PrefsManager
import com.ralnevex.insurance.customer.SimpleTextWatcher
import com.ralnevex.insurance.customer.TimeTracker
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.TotalCustomerAdapter
import com.ralnevex.insurance.customer.CustomerListHeaderAdapter
import com.shared.getLong2
import com.ralnevex.insurance.customer.getString
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.widget.popwindow.Solve7PopupWindow
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView
import me.yokeyword.indexablerv.IndexableLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale
import java.util.regex.Pattern

/**
 * Fragment for customer management list
 * Displays customer list with filtering and search capabilities
 */
class CustomerListFragment : BaseFragment<CustomerListPresenter>(), ContentCallback2,
    View.OnClickListener, Filterable {

    companion object {
        /**
         * Takes no arguments. Nothing in the fragment reads a bundle, because its data comes from
         * TotalCustomerHelper and from events.
         */
        fun newInstance() = CustomerListFragment()
    }

    // UI Components
    private var popupWindow: PopupWindow? = null

    // View bindings using property delegates
    private val mLlFilter: LinearLayout by bindView(R.id.ll_filter)
    private val mRlSearch: RelativeLayout by bindView(R.id.rl_search)
    private val mEtSearchWords: EditText by bindView(R.id.et_search_words)
    private val mRlClearSearchWords: View by bindView(R.id.rl_clear_search_words)
    private val mIndexLayout: IndexableLayout by bindView(R.id.indexableLayout)
    private val mRecyclerViewSearch: RecyclerView by bindView(R.id.recyclerview_search)
    private val mVHolding: View by bindView(R.id.v_holding)

    // Adapters
    private var categoryAdapter: CustomerFeatureAdapter? = null
    /**
     * Renders entityList. publishResults changes that list in place and sends range notifications,
     * so it must stay the same instance the adapter was given.
     */
    private var searchAdapter: CustomerListAdapter2? = null
    /**
     * Drives the indexed main list inside mIndexLayout. It receives TotalCustomerHelper.customers
     * through setDatas in loadCustomerList and onBack.
     */
    private var indexAdapter: TotalCustomerAdapter? = null

    // Data state
    private val entityList = ArrayList<Customer>()
    /**
     * Set to true only when loadCustomerList finds data and adds its headers. It stays false when
     * both lists are empty, so a later NoOpMarker event can try again without adding duplicate
     * header adapters.
     */
    private var dataLoaded: Boolean = false
    private val layoutId: Int = R.layout.br_m_insurance_fragment_customer_list

    // Click listeners
    private val followUpClickListener: (Customer) -> Unit = { customer ->
        if (ClickGuard.allowClick()) {
            // The code 2 matches the follow-up branch of onItemChanged.
            presenter?.checkCustomer(2, customer)
        }
    }

    private val callPhoneClickListener: (Customer) -> Unit = { customer ->
        if (ClickGuard.allowClick()) {
            // The code 1 matches the phone-call branch of onItemChanged.
            presenter?.checkCustomer(1, customer)
        }
    }

    private val openAddLocalContactListener: () -> Unit = {
        if (ClickGuard.allowClick()) {
            // Holds 0 when nothing has been stored under this key, and 0 counts as "never shown"
            // in the check below.
            val timestamp = getLong2("sp_ai_insurance_insert_local_contact_dialog_tip_time", 0L)
            val cursor = TotalCustomerHelper.cursor

            // Show the tip dialog at most once a day and only after 30 days since the last time
            if (!cursor.isNullOrEmpty() &&
                DateUtils2.formatNow(DateUtils2.date.get()) !=
                "sp_ai_insurance_insert_local_contact_dialog_tip_date".getString("") &&
                (timestamp <= 0 ||
                kotlin.math.abs(System.currentTimeMillis() - timestamp) > 30L * 24 * 60 * 60 * 1000)
            ) {
                // The dialog needs all three conditions: a non-empty cursor, today's formatted
                // date differing from the stored date string, and either no stored time or more
                // than 2,592,000,000 ms since it. For example, a time stored 40 days ago gives the
                // dialog, while one stored 10 days ago goes straight to InsertContactActivity.
                activity?.let { InsertContactTipDialog.show(it) }
            } else {
                activity?.let { InsertContactActivity.launch(it) }
            }
        }
    }

    override fun getLayoutId4(): Int = layoutId

    override fun isEventBusEnabled(): Boolean = true

    override fun createPresenter(): CustomerListPresenter = CustomerListPresenter(this)

    override fun initViews() {
        super.initViews()

        mLlFilter.setOnClickListener(this)
        mRlSearch.setOnClickListener(this)
        mEtSearchWords.setOnClickListener(this)
        mRlClearSearchWords.setOnClickListener(this)

        initIndexLayout()
        initSearchLayout()

        mEtSearchWords.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // The clear button shows only while the field holds text.
                mRlClearSearchWords.visibility = if (mEtSearchWords.text.toString().isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // Emptying the query leaves search mode. It scrolls the index list to the top and
                // hides the search list. It then shows the empty view if both global lists are
                // empty, or otherwise removes the overlay an empty search result may have left.
                if (mEtSearchWords.text.toString().isEmpty()) {
                    if (mRecyclerViewSearch.visibility == View.VISIBLE) {
                        mIndexLayout?.recyclerView?.scrollToPosition(0)
                        mRecyclerViewSearch.visibility = View.GONE

                        if (TotalCustomerHelper.customers.isEmpty() &&
                            TotalCustomerHelper.pendingEntries.isEmpty()
                        ) {
                            this@CustomerListFragment.showEmptyView()
                        } else {
                            dismissNetError()
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // The search runs only on key-up, so one Enter or Search press filters once instead of on
        // both down and up. Returning false lets the EditText still handle the key.
        mEtSearchWords?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
                if (event.action == KeyEvent.ACTION_UP) {
                    performSearch()
                }
            }
            false
        }
    }

    override fun getStateView(): View = mVHolding

    override fun onResume() {
        super.onResume()

        // The title-bar action is set again on every resume. The "new" flag keeps showing until
        // showContactPopup stores sp_contact_guide_add as true.
        val baseActivity = (activity as? BaseActivity<*>)
        baseActivity?.titleBarView?.let { titleBar ->
            titleBar.setActionTextRes(R.string.br_m_insurance_contact_add) { view ->
                DataUploadManager.trackCode(100214)
                showContactPopup(view)
                titleBar.hideNewViews()
            }

            if (!PrefsManager.getDefault().getBoolean("sp_contact_guide_add", false)) {
                titleBar.showNewFlag()
            }
        }
    }

    override fun onViewReady() {
        // Only delegates to the base class.
        super.onViewReady()
    }

    override fun onBack() {
        // Reloads the index list from the global customers. The empty-or-dismiss choice runs in
        // the completion lambda, after setDatas has taken the data.
        indexAdapter?.setDatas(TotalCustomerHelper.customers) {
            if (TotalCustomerHelper.customers.isEmpty() &&
                TotalCustomerHelper.pendingEntries.isEmpty()
            ) {
                showEmptyView()
            } else {
                dismissNetError()
            }
        }
    }

    override fun onRetry() {
        // When pending entries exist, the category header is rebuilt: the old adapter is removed
        // before the new one is added, so only one category header remains. With no pending
        // entries the current header is left as it is.
        if (!TotalCustomerHelper.pendingEntries.isEmpty()) {
            mIndexLayout?.removeHeaderAdapter(categoryAdapter)

            categoryAdapter = CustomerFeatureAdapter(
                "*",
                getString(R.string.br_m_insurance_customer_manager_list_category_title),
                TotalCustomerHelper.pendingEntries
            ).apply {
                setOnItemHeaderClickListener { _, _, entity ->
                    if (ClickGuard.allowClick()) {
                        navigateByCategory(entity)
                    }
                }
            }
            mIndexLayout?.addHeaderAdapter(categoryAdapter)
        }
    }

    override fun onItemChanged(type: Int, customer: Customer) {
        // Type 1 dials and type 2 opens follow-up. Any other value does nothing.
        when (type) {
            1 -> { // Phone call action
                activity?.let { act ->
                    InsurancePhoneHelper.dialPhones(
                        act,
                        customer.buildPhoneEntries(),
                        100250,
                        0,
                        customer.customerId
                    )
                    DataUploadManager.trackEventMap(100421, mapOf("type" to "0"))
                }
            }
            2 -> { // Follow up action
                // Follow-up opens only while isAppActive reports true; otherwise an error toast is
                // shown and nothing opens.
                if (isAppActive(BrBaseModuleApplication.application)) {
                    activity?.let { act ->
                        DataUploadManager.trackEventMap(100143, mapOf("source" to "0"))
                        CustomerFollowUpDialogFragment.show(
                            act,
                            customer.toCustomerDetail(),
                            0
                        )
                    }
                } else {
                    ToastUtils.showError()
                }
            }
        }
    }

    override fun onClose() {
        dismissNetError()
        // Clears the error overlay first, then reloads local customers with this fragment as the
        // callback.
        TotalCustomerHelper.getLocalCustomers(this)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // A click that ClickGuard rejects is still reported to the tracker before returning, so
        // every path reports the click exactly once.
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }

        when (v) {
            mLlFilter -> {
                activity?.let { act ->
                    CustomerFilterActivity.start(act)
                    KeyboardUtils.hideSoftInput(act)
                }
            }
            mRlSearch -> performSearch()
            // Clearing the text fires the watcher above, which hides the search list.
            mRlClearSearchWords -> mEtSearchWords?.setText("")
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun initSearchLayout() {
        val itemClickListener: (Customer) -> Unit = { customer ->
            if (ClickGuard.allowClick()) {
                context?.let {
                    // The fragment itself is passed in along with the customer id.
                    CustomerDetailActivity.start7(
                        it,
                        customer.customerId,
                        fragment = this
                    )
                }
            }
        }

        // The listener order here is follow-up then call. TotalCustomerAdapter below takes call
        // then follow-up, so swapping either call site would wire the buttons the wrong way round.
        searchAdapter = CustomerListAdapter2(
            entityList,
            followUpClickListener,
            callPhoneClickListener,
            itemClickListener
        )

        mRecyclerViewSearch?.isNestedScrollingEnabled = true
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerViewSearch?.layoutManager = layoutManager
        mRecyclerViewSearch?.adapter = searchAdapter
    }

    private fun initIndexLayout() {
        // The call listener comes first and the follow-up listener second, the reverse of
        // CustomerListAdapter2.
        indexAdapter = TotalCustomerAdapter(callPhoneClickListener, followUpClickListener, openAddLocalContactListener)
            .apply {
                createdAt = TimeTracker.getStartTime()
            }

        // Tapping a row in the index list opens the same detail screen as a row in the search
        // list.
        indexAdapter?.setOnItemContentClickListener { _, _, _, entity ->
            if (ClickGuard.allowClick()) {
                context?.let {
                    CustomerDetailActivity.start7(
                        it,
                        entity.customerId,
                        fragment = this
                    )
                }
            }
        }

        mIndexLayout?.setLayoutManager(LinearLayoutManager(context))
        mIndexLayout?.setCompareMode(2)
        mIndexLayout?.setOverlayStyle_Center()
        mIndexLayout?.setAdapter(indexAdapter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryEvent(event: NoOpMarker) {
        // This event is the only shown trigger for loadCustomerList.
        loadCustomerList()
    }

    fun loadCustomerList() {
        // Runs once per fragment instance after data has been found. Later changes arrive through
        // setDatas, onRetry and onDataLoaded.
        if (dataLoaded) return

        val isRemainEmpty = TotalCustomerHelper.pendingEntries.isEmpty()
        val isTotalEmpty = TotalCustomerHelper.customers.isEmpty()

        // Example: 50 customers and no pending entries adds the "all" header, skips the category
        // header, loads the 50 rows and sets dataLoaded. With both lists empty, only the empty
        // view is shown and dataLoaded stays false.
        if (isRemainEmpty && isTotalEmpty) {
            showEmptyView()
        } else {
            if (!isTotalEmpty) {
                // The "all" header is added before the category header, which sets their order in
                // the layout.
                mIndexLayout?.addHeaderAdapter(
                    CustomerListHeaderAdapter(
                        null,
                        getString(R.string.br_m_insurance_customer_manager_list_all_title),
                        ArrayList()
                    )
                )
            }

            if (!isRemainEmpty) {
                categoryAdapter = CustomerFeatureAdapter(
                    "*",
                    getString(R.string.br_m_insurance_customer_manager_list_category_title),
                    TotalCustomerHelper.pendingEntries
                ).apply {
                    setOnItemHeaderClickListener { _, _, entity ->
                        if (ClickGuard.allowClick()) {
                            navigateByCategory(entity)
                        }
                    }
                }
                mIndexLayout?.addHeaderAdapter(categoryAdapter)
            }

            if (!isTotalEmpty) {
                indexAdapter?.setDatas(TotalCustomerHelper.customers)
            }

            dataLoaded = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(event: EmptyHolder5) {
        dismissNetError()
        // Reloads both the local customers and the pending categories, each reporting back to this
        // fragment.
        TotalCustomerHelper.getLocalCustomers(this)
        TotalCustomerHelper.reloadPendingCustomers(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerEvent(event: CustomerDocumentChange) {
        // Only type 1 document changes cause a reload, and only while no sync is running, so a
        // running sync is not overlapped.
        if (event.type == 1 && !TotalCustomerHelper.syncing) {
            TotalCustomerHelper.resumeUpdate(this)
            TotalCustomerHelper.reloadPendingCustomers(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerChangeEvent(event: CustomerChangeEvent) {
        // Any customer change causes the same reload, again skipped while syncing.
        if (!TotalCustomerHelper.syncing) {
            TotalCustomerHelper.resumeUpdate(this)
            TotalCustomerHelper.reloadPendingCustomers(this)
        }
    }

    override fun onDataLoaded(customer: Customer) {
        // Removes the customer from the shared list and redraws the whole index list. If the
        // customer is not in the list, the removal does nothing but the redraw still happens.
        TotalCustomerHelper.customers.remove(customer)
        indexAdapter?.notifyDataSetChanged()
    }

    /**
     * Each access builds a new Filter. Android runs performFiltering on a worker thread and
     * publishResults on the main thread, so the customer list is read off the main thread.
     */
    override fun getFilter(): Filter = object : Filter() {
        public override fun performFiltering(constraint: CharSequence): FilterResults {
            // firstLetters is compared with this lower-cased text. pinyin, phone and remark phones
            // are compared with the raw constraint, so "ZS" matches firstLetters "zs" but not
            // pinyin written in lower case.
            val searchText = constraint.toString().lowercase(Locale.ROOT)
            val result = ArrayList<Customer>()

            val stringBuffer = StringBuffer()
            stringBuffer.append("^(")
            for (i in searchText) {
                stringBuffer.append(".*").append(if (i.isLetterOrDigit()) i.toString() else Pattern.quote(i.toString()))
            }
            // Builds a subsequence pattern from the lower-cased query: "zs" becomes
            // "^(.*z.*s.*)$", which matches a sortKey such as "zhangsan". Characters other than
            // letters and digits are quoted, so a bracket or "*" is matched as typed.
            val pattern = Pattern.compile(stringBuffer.append(".*)$").toString())

            // A single ASCII letter matches firstLetters only; for example "Z" or "z" returns
            // every customer whose firstLetters contain "z". Longer queries or other characters go
            // to the wider match below.
            if (constraint.length == 1 && constraint.toString().matches(Regex("[a-zA-Z]+"))) {
                for (customer in TotalCustomerHelper.customers) {
                    if (customer.firstLetters?.contains(searchText) == true) {
                        result.add(customer)
                    }
                }
            } else {
                for (customer in TotalCustomerHelper.customers) {
                    // Example: "138" matches any customer whose phone or remark phone contains
                    // "138". A missing sortName is matched as "", which a non-empty query never
                    // matches.
                    if (customer.firstLetters?.contains(searchText) == true ||
                        customer.pinyin?.contains(constraint) == true ||
                        customer.phone?.contains(constraint) == true ||
                        containsKeyword(constraint, customer.remarkPhoneList) ||
                        pattern.matcher(customer.sortName ?: "").matches()) {

                        result.add(customer)
                    }
                }
            }

            return FilterResults().apply {
                count = result.size
                values = result
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        public override fun publishResults(constraint: CharSequence, results: FilterResults?) {
            val filteredResults = results?.values as? ArrayList<Customer>
            val oldSize = entityList.size

            // All old rows are removed and notified before new rows are inserted, so the adapter
            // counts stay consistent.
            entityList.clear()
            searchAdapter?.notifyItemRangeRemoved(0, oldSize)

            // With matches, the list scrolls to the top and is filled. Without matches, it stays
            // empty and the search-empty image and text are shown.
            if (filteredResults?.isNotEmpty() == true) {
                dismissNetError()
                mRecyclerViewSearch?.scrollToPosition(0)
                entityList.addAll(filteredResults)
                searchAdapter?.notifyItemRangeInserted(0, entityList.size)
            } else {
                this@CustomerListFragment.showEmptyView(
                    CommonR.mipmap.br_pager_search_error,
                    getString(R.string.br_m_insurance_customer_total_search_empty)
                )
            }
        }
    }

    /**
     * Returns false for a null or empty list. The match is a case-sensitive substring check on
     * each remark phone.
     */
    private fun containsKeyword(keyword: CharSequence, list: ArrayList<String>?): Boolean {
        list?.forEach { item ->
            if (item.contains(keyword)) {
                return true
            }
        }
        return false
    }

    private fun navigateByCategory(entity: FeatureConfigEntity) {
        // Checked before any navigation, so no screen opens and no tracking is sent while the
        // check fails.
        if (!isAppActive(BrBaseModuleApplication.application)) {
            ToastUtils.showError()
            return
        }

        context?.let { ctx ->
            when (entity.type) {
                3 -> {
                    ClueCustomerActivity.start(ctx, entity.name)
                }
                2 -> {
                    openValuableCustomers()
                }
                8 -> {
                    ResourceCustomerActivity.start(ctx, entity.name)
                }
                6 -> {
                    ContactCustomerActivity.start(ctx, entity.custTypes, entity.name)
                    // Opening type 6 stores the guide flag and turns off the guide on the current
                    // category adapter.
                    PrefsManager.getDefault().putBoolean("sp_contact_guide_list", true)
                    categoryAdapter?.disableGuide()
                }
                else -> {
                    CategoryCustomerActivity.start(ctx, entity.custTypes, entity.name)
                }
            }

            // Sent for every type once a context exists.
            DataUploadManager.trackEventMap(100335, mapOf("type" to entity.type))
        }
    }

    private fun performSearch() {
        // A blank query is ignored. Filtering runs asynchronously, so the search list becomes
        // visible before publishResults fills it.
        if (mEtSearchWords?.text.toString().isNotEmpty()) {
            KeyboardUtils.hideSoftInput(activity)
            filter.filter(mEtSearchWords?.text?.toString())
            mRecyclerViewSearch?.visibility = View.VISIBLE
        }
    }

    private fun openValuableCustomers() {
        // Tracking is sent only after the screen has been started, and only when an activity
        // exists.
        if (activity != null) {
            activity?.let {
                ValuableCustomerActivity.start(it)
                DataUploadManager.trackCode(100225)
            }
        }
    }

    private fun showContactPopup(anchorView: View) {
        // Any existing popup is closed and dropped first, so the check below is always true and
        // every call inflates a new popup.
        if (popupWindow != null) {
            if (popupWindow!!.isShowing) {
                popupWindow!!.dismiss()
            }
            popupWindow = null
        }

        if (popupWindow == null) {
            val contentView = LayoutInflater.from(context).inflate(
                R.layout.br_m_insurance_pop_upload_contact, null, false
            )

            val rlPop = contentView.findViewById<View>(R.id.rl_pop_root)
            val llLocalContact = contentView.findViewById<RelativeLayout>(R.id.rl_contact_local)
            val llEditContact = contentView.findViewById<RelativeLayout>(R.id.rl_contact_edit)

            // Tapping the root area of the popup closes it.
            rlPop.setOnClickListener {
                popupWindow?.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            llLocalContact.setOnClickListener {
                // The popup is closed right after the permission request starts; the request's
                // result is handled in requestContactPermission.
                requestContactPermission()
                DataUploadManager.trackCode(100374)
                DataUploadManager.trackEventMap(100422, mapOf("type" to "0"))
                popupWindow?.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            llEditContact.setOnClickListener {
                // Without a network, an error toast replaces navigation, but the tracking and
                // dismissal below still run. A null context returns early and skips them.
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    ToastUtils.showError()
                } else {
                    val ctx = context ?: run {
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                        return@setOnClickListener
                    }
                    AddCustomerActivity.start(ctx)
                }

                DataUploadManager.trackCode(100375)
                DataUploadManager.trackEventMap(100422, mapOf("type" to "2"))
                popupWindow?.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            // Focusable, with a background drawable set and isOutsideTouchable on, so taps outside
            // the window close it.
            popupWindow = Solve7PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                isTouchable = true
                isOutsideTouchable = true
                setBackgroundDrawable(BitmapDrawable())
                softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                showAsDropDown(anchorView)
            }

            // Stored after showing, so the next onResume no longer shows the "new" flag.
            PrefsManager.getDefault().putBoolean("sp_contact_guide_add", true)
        }
    }

    fun requestContactPermission() {
        // Once READ_CONTACTS is granted, the local contact screen opens. If it is denied, a dialog
        // with cancel and settings labels is shown instead, as long as a context exists.
        AndPermission
            .with(this)
            .runtime()
            .permission("android.permission.READ_CONTACTS")
            .onGranted { context?.let { LocalContactActivity.start(it) } }
            .onDenied {
                context?.let { ctx ->
                    DialogUtils.showSingleButtonDialog(
                        ctx,
                        resources.getString(CommonR.string.br_permission_cannot_use_contact),
                        resources.getString(CommonR.string.br_permission_cannot_use_contact_msg),
                        resources.getString(CommonR.string.br_cancel),
                        resources.getString(CommonR.string.br_go_setting)
                    )
                }
            }
            .start()
    }
}
