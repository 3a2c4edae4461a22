/*
 * Lists customers from the helper's compare step so they can be written into the device address
 * book, one at a time or as a bulk selection. initData asks InsertContactHelper for data, and
 * onAdded fills mContactList and the indexed list. showContactList then shows the search bar and
 * the title action that switches between browse mode (mode 0, where a tap opens the customer
 * detail) and select mode (mode 1, where a tap toggles a check). Writes go back through the same
 * helper, which calls showLoading, onDeleted, onProgress and onLoaded. The search list is rebuilt
 * from mContactList by getFilter, so both lists hold the same entity objects and share each
 * entity's isCheck flag.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.customer.Customer as CustomerUserDataEntity
import com.ralnevex.insurance.function.customer.main.helper.InsertContactHelper
import com.ralnevex.insurance.function.customer.main.presenter.InsertContactPresenter
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.FriendRemarkInfo
import com.ralnevex.insurance.customer.InsertContactAdapter
import com.ralnevex.insurance.customer.InsertContactHeaderAdapter
import com.ralnevex.insurance.customer.InsertLocalContactAdapter
import com.shared.ItemIdEvent
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.LoadingView
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.SimpleTextWatcher
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.VisitListView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView
import me.yokeyword.indexablerv.IndexableLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class InsertContactActivity : BaseActivity<InsertContactPresenter>(), VisitListView, View.OnClickListener, Filterable {
    private val mILContact: IndexableLayout? by bindView(R.id.indexableLayout)
    private val mRvSearch: RecyclerView? by bindView(R.id.recyclerview_search)
    private val mRlBottom: RelativeLayout? by bindView(CommonR.id.rl_videohistory_bottom)
    private val mTvImport: TextView? by bindView(CommonR.id.tv_videohistory_delete)
    private val mTvSelectAll: TextView? by bindView(CommonR.id.tv_videohistory_selectall)
    private val mVBottomLine: View? by bindView(R.id.view_bottom_line)
    private val mRlSearchContainer: View? by bindView(R.id.rl_search_container)
    private val mRlSearch: RelativeLayout? by bindView(R.id.rl_search)
    private val mRlClearWords: RelativeLayout? by bindView(R.id.rl_clear_search_words)
    private val mEtWords: EditText? by bindView(R.id.et_search_words)
    private val mLlContainer: View? by bindView(R.id.ll_container)
    private val mLoading: View? by bindView(R.id.cl_loading)
    private val mPbProgress: ProgressBar? by bindView(R.id.pb_progress)
    private val mTvProgressMsg: TextView? by bindView(R.id.tv_progress_msg)
    private val mRlContent: View? by bindView(R.id.rl_content)
    /**
     * Holds one entry, the current number of contacts, which is passed to the header adapter each
     * time the list is rebuilt.
     */
    private val sectionCounts: ArrayList<Int> = ArrayList()
    private val mContactList: MutableList<CustomerUserDataEntity> by lazy { ArrayList() }
    private val mSearchList: MutableList<CustomerUserDataEntity> by lazy { ArrayList() }
    private val mMenuInAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(this, CommonR.anim.br_bottom_menu_in)
    }
    private val mMenuOutAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(this, CommonR.anim.br_bottom_menu_out)
    }
    /**
     * Per-row insert action shared by the indexed list adapter and the search adapter. It asks for
     * WRITE_CONTACTS first and writes only the tapped customer, passing true as the helper's last
     * flag.
     */
    private val mInsertLocalContactClick: (CustomerUserDataEntity) -> Unit = { item ->
        if (ClickGuard.allowClick()) {
            AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.WRITE_CONTACTS)
                .onGranted { _ ->
                    InsertContactHelper.addContacts(this, mutableListOf(item), this, true)
                }
                .onDenied { _ ->
                    DialogUtils.showSingleButtonDialog(
                        this,
                        resources.getString(CommonR.string.br_permission_cannot_use_contact),
                        resources.getString(CommonR.string.br_permission_cannot_use_write_contact_msg),
                        resources.getString(CommonR.string.br_cancel),
                        resources.getString(CommonR.string.br_go_setting)
                    )
                }
                
                .start()
        }
    }
    /**
     * Customer whose detail screen was opened last; the two EventBus handlers compare incoming ids
     * against it.
     */
    private var selectedContact: CustomerUserDataEntity? = null
    private var searchAdapter: InsertContactAdapter? = null
    private var headerView: View? = null
    private var indexData: InsertContactHeaderAdapter? = null
    private var contactAdapter: InsertLocalContactAdapter? = null
    /**
     * 0 means browse mode and 1 means select mode; click handlers and dismissNetError branch on
     * it.
     */
    private var mode = 0
    /**
     * Gates the call to the base dismissNetError; it is set to true whenever the search results
     * are shown or cleared.
     */
    private var needsRefresh = false
    /**
     * Count of checked entities, kept next to the presenter's own selection; the select-all and
     * import labels are derived from it.
     */
    private var selectedCount = 0
    /**
     * Text view inside headerView that shows the number of search hits above the results.
     */
    private var topTipView: TextView? = null

    override fun getContentView(): View? {
        return mRlContent
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_insert_contact
    }

    override fun initView() {
        // The bottom bar, its divider and the search bar stay hidden until data arrives. Import
        // starts disabled and grey because nothing is selected yet.
        titleBarView.setTitle(R.string.br_m_insurance_insert_local_contact_title)
        mVBottomLine?.visibility = View.GONE
        mRlBottom?.visibility = View.GONE
        mRlSearchContainer?.visibility = View.GONE
        mTvImport?.isEnabled = false
        mTvImport?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_969696))
        mTvImport?.text = resources.getString(R.string.br_m_insurance_insert_local_contact_insert_import)
        mEtWords?.hint = getString(R.string.br_m_insurance_contact_search_hint)
        // The header is inflated once and reattached to the search adapter on every non-empty
        // search result.
        headerView = LayoutInflater.from(this).inflate(R.layout.br_m_insurance_view_insert_contact_header, null, false)
        topTipView = headerView?.findViewById<TextView>(R.id.tv_top_tip)
        mTvImport?.setOnClickListener(this)
        mTvSelectAll?.setOnClickListener(this)
        mRlClearWords?.setOnClickListener(this)
        mRlSearch?.setOnClickListener(this)
        initIndexableLayout()
        initILSearch()
        mEtWords?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Once the box is emptied, the search results are hidden and the full list is
                // shown again, which has the same effect as the clear button.
                mRlClearWords?.visibility = if (mEtWords?.text.toString().length > 0) View.VISIBLE else View.GONE
                if (mEtWords?.text.toString().length == 0) {
                    mRvSearch?.visibility = View.GONE
                    needsRefresh = true
                    dismissNetError()
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })
        // Enter or the search key runs a search on key release only, so one press does not search
        // twice. Returning false lets the key event continue to other handlers.
        mEtWords?.setOnKeyListener { v, keyCode, event ->
            if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) && event.action == KeyEvent.ACTION_UP) {
                searchContacts()
            }
            false
        }
    }

    private fun initIndexableLayout() {
        mILContact?.setLayoutManager(LinearLayoutManager(this))
        contactAdapter = InsertLocalContactAdapter(mInsertLocalContactClick)
        mILContact?.setCompareMode(2)
        mILContact?.setAdapter(contactAdapter)
        mILContact?.setOverlayStyle_Center()
        // Browse mode opens the detail screen behind ClickGuard and remembers the entity. Select
        // mode toggles the check without ClickGuard, so rapid taps are all counted.
        contactAdapter?.setOnItemContentClickListener { _, _, currentPosition, entity ->
            if (mode == 0) {
                if (ClickGuard.allowClick()) {
                    selectedContact = entity
                    CustomerDetailActivity.start7(this, entity.customerId, false, false, this, false, true)
                }
            } else {
                toggleListItem(currentPosition, entity!!)
            }
        }
    }

    private fun initILSearch() {
        // Unlike the indexed list, this row callback puts ClickGuard around both modes.
        searchAdapter = InsertContactAdapter(
            mSearchList, object : Function2<CustomerUserDataEntity, Int, Unit> {
                override fun invoke(customer: CustomerUserDataEntity, position: Int) {
                    if (ClickGuard.allowClick()) {
                        if (mode == 0) {
                            selectedContact = customer
                            CustomerDetailActivity.start7(this@InsertContactActivity, customer.customerId, false, false, this@InsertContactActivity, false, true)
                        } else {
                            toggleSearchItem(position, customer)
                        }
                    }
                }
            },
            mInsertLocalContactClick
        )
        mRvSearch?.setNestedScrollingEnabled(true)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.setOrientation(RecyclerView.VERTICAL)
        mRvSearch?.setLayoutManager(layoutManager)
        mRvSearch?.setAdapter(searchAdapter)
    }

    /**
     * The helper answers through the VisitListView callbacks on this activity, starting with
     * onAdded.
     */
    override fun initData(bundle: Bundle?) {
        needsRefresh = false
        InsertContactHelper.getContactData(this, this)
    }

    override fun showLoading(
        show: Boolean, message: String?, needAction: Boolean
    ) {
        // Shows the loading panel with the given message and hides the list container no matter
        // which arguments are passed.
        mTvProgressMsg?.setText(message)
        mLoading?.visibility = View.VISIBLE
        mLlContainer?.visibility = View.GONE
    }

    override fun onDeleted(total: Int) {
        // The helper reports the total of the write here, and the progress bar uses it as its
        // maximum.
        mPbProgress?.max = total
    }

    override fun onProgress(progress: Int) {
        mPbProgress?.progress = progress
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onLoaded(
        data: List<CustomerUserDataEntity>?, hasNext: Boolean
    ) {
        // The helper reports the written contacts here; its flag says whether it was a single insert.
        val list = data ?: emptyList()
        // The helper's flag: when it is false, select mode and the selection are reset at the end
        // of this method; when it is true, they are kept.
        val initialLoad = hasNext
        // Removes the written contacts by equality, so they drop out of the list at once. For
        // example, 30 contacts with 5 written leaves 25.
        mContactList.removeAll(list)
        contactAdapter?.notifyDataSetChanged()
        // An open search is run again against the shrunken list so that written contacts vanish
        // from the results. An open search with an empty box is closed instead.
        if (mRvSearch?.visibility == View.VISIBLE) {
            if (mEtWords?.text.toString().length > 0) {
                KeyboardUtils.hideKeyboard(this)
                filter.filter(mEtWords?.text?.toString())
                mRvSearch?.visibility = View.VISIBLE
            } else {
                mEtWords?.setText("")
                mRvSearch?.visibility = View.GONE
                needsRefresh = true
                dismissNetError()
            }
        }
        // The old header is detached before a new one is built with the updated count, so only one
        // header is attached at a time.
        mILContact?.removeHeaderAdapter(indexData)
        if (mContactList.isEmpty()) {
            showEmptyView(
                CommonR.mipmap.br_pager_search_error,
                getString(R.string.br_m_insurance_insert_local_contact_empty_tip)
            )
        } else {
            sectionCounts.clear()
            sectionCounts.add(mContactList.size)
            indexData = InsertContactHeaderAdapter(null, null, sectionCounts)
            mILContact?.addHeaderAdapter(indexData)
        }
        // A bulk import ends here by leaving select mode and unchecking everything, which also
        // resets the labels and the presenter's selection.
        if (!initialLoad) {
            exitSelectMode()
            clearSelection()
            needsRefresh = false
            dismissNetError()
        }
    }

    override fun onAdded(data: List<CustomerUserDataEntity>?) {
        // The compared contact list from the helper (contacts not yet in the address book).
        val list = data ?: emptyList()
        // An empty compare result shows the empty page and never calls showContactList, so the
        // search bar and the title action stay hidden.
        if (list.isEmpty()) {
            showEmptyView(
                CommonR.mipmap.br_pager_search_error,
                getString(R.string.br_m_insurance_insert_local_contact_empty_tip)
            )
        } else {
            mContactList.clear()
            mContactList.addAll(list)
            sectionCounts.clear()
            sectionCounts.add(list.size)
            indexData = InsertContactHeaderAdapter(null, null, sectionCounts)
            mILContact?.addHeaderAdapter(indexData)
            // The adapter calls showContactList once its data is set; that call reveals the search
            // bar and installs the title action.
            contactAdapter?.setDatas(mContactList) { showContactList(it) }
        }
    }

    override fun dismissNetError() {
        // The base dismissNetError runs only when needsRefresh is set. The bottom bar's visibility
        // is then synced with the current mode, so select mode keeps it visible.
        mLoading?.visibility = View.GONE
        mLlContainer?.visibility = View.VISIBLE
        if (needsRefresh) {
            super.dismissNetError()
        }
        if (mode == 0) {
            mVBottomLine?.visibility = View.GONE
            mRlBottom?.visibility = View.GONE
        } else {
            mVBottomLine?.visibility = View.VISIBLE
            mRlBottom?.visibility = View.VISIBLE
        }
    }

    override fun showEmptyView(code: Int?, msg: String?, icon: Int?) {
        // After the base empty view is shown, loading is hidden and the bottom bar is removed
        // whatever the mode.
        super.showEmptyView(code, msg, icon)
        mLoading?.visibility = View.GONE
        mLlContainer?.visibility = View.VISIBLE
        mVBottomLine?.visibility = View.GONE
        mRlBottom?.visibility = View.GONE
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A blocked click is still reported to the analytics helper before returning, just like a
        // handled click at the end.
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (v == mTvSelectAll) {
            // A second tap on select-all clears everything once the whole list, or the 1000 cap,
            // is selected. Otherwise it selects whatever is on screen: the search hits or the
            // whole list.
            if (selectedCount == mContactList.size || selectedCount == 1000) {
                clearSelection()
            } else {
                if (mRvSearch?.visibility == View.VISIBLE) {
                    selectAllSearchResults()
                } else {
                    selectAllContacts()
                }
            }
        } else if (v == mTvImport) {
            // Writing needs WRITE_CONTACTS; when it is granted, every entity the presenter holds
            // as selected is imported with the helper's flag false.
            AndPermission.with(this@InsertContactActivity)
                .runtime()
                .permission(Manifest.permission.WRITE_CONTACTS)
                .onGranted { list -> importAllContacts(list) }
                .onDenied { list -> showPermissionDenied(list) }
                
                .start()
        } else if (v == mRlSearch) {
            searchContacts()
        } else if (v == mRlClearWords) {
            // Same reset as emptying the box in the text watcher: hide the results and return to
            // the full list.
            mEtWords?.setText("")
            mRvSearch?.visibility = View.GONE
            needsRefresh = true
            dismissNetError()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectAllSearchResults() {
        // Runs only while not everything is selected and there are hits. Unchecked hits are added
        // until 1000 are selected. For example, 50 contacts with 10 hits and nothing checked gives
        // a count of 10, and the select-all label stays unchanged.
        if (selectedCount < mContactList.size && !mSearchList.isEmpty()) {
            for (customer in mSearchList) {
                if (selectedCount >= 1000) {
                    break
                }
                if (!customer.isCheck) {
                    customer.isCheck = true
                    presenter?.addSelected(customer)
                    selectedCount++
                }
            }
            mTvImport?.isEnabled = true
            mTvImport?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_ff3333))
            mTvImport?.text = String.format(
                resources.getString(R.string.br_m_insurance_insert_local_contact_insert_import_num),
                selectedCount
            )
            // Both adapters are refreshed because the checked hits are the same objects as the
            // rows in the indexed list.
            searchAdapter?.notifyDataSetChanged()
            contactAdapter?.notifyDataSetChanged()
            // The label changes to cancel only when the count reaches the full list size or the
            // 1000 cap.
            if (selectedCount != mContactList.size && selectedCount != 1000) {
                return
            }
            mTvSelectAll?.text = resources.getString(CommonR.string.br_selectall_cancel)
            mTvSelectAll?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_323232))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectAllContacts() {
        // Selects unchecked contacts in list order until 1000 are selected, so with 1500 contacts
        // the first 1000 unchecked ones are taken.
        for (customer in mContactList) {
            // At most 1000 contacts can be selected at once
            if (selectedCount >= 1000) {
                break
            }
            if (!customer.isCheck) {
                customer.isCheck = true
                presenter?.addSelected(customer)
                selectedCount++
            }
        }
        mTvImport?.isEnabled = true
        mTvImport?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_ff3333))
        mTvImport?.text = String.format(
            resources.getString(R.string.br_m_insurance_insert_local_contact_insert_import_num),
            selectedCount
        )
        contactAdapter?.notifyDataSetChanged()
        // Unlike the search variant, the label is switched to cancel here even when the cap
        // stopped the loop before the end of the list.
        mTvSelectAll?.text = resources.getString(CommonR.string.br_selectall_cancel)
        mTvSelectAll?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_323232))
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun enterSelectMode() {
        // Select mode is entered only when there are contacts and there is no open search showing
        // zero hits.
        if ((mRvSearch?.visibility != View.VISIBLE || !mSearchList.isEmpty()) && !mContactList.isEmpty()) {
            mode = 1
            titleBarView.setActionTextRes(CommonR.string.br_complete)
            contactAdapter?.editMode = true
            searchAdapter?.isEditMode = true
            contactAdapter?.notifyDataSetChanged()
            searchAdapter?.notifyDataSetChanged()
            mVBottomLine?.visibility = View.VISIBLE
            mRlBottom?.visibility = View.VISIBLE
            // Both adapters switch into edit mode before the bottom bar slides in, so check boxes
            // and the import bar appear together.
            mRlBottom?.startAnimation(mMenuInAnimation)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun exitSelectMode() {
        // Leaves the selection as it is; callers that want it cleared call clearSelection next.
        mode = 0
        titleBarView.setActionTextRes(R.string.br_m_insurance_choose)
        contactAdapter?.editMode = false
        searchAdapter?.isEditMode = false
        contactAdapter?.notifyDataSetChanged()
        searchAdapter?.notifyDataSetChanged()
        mVBottomLine?.visibility = View.GONE
        mRlBottom?.visibility = View.GONE
        mRlBottom?.startAnimation(mMenuOutAnimation)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun toggleSearchItem(position: Int, customer: CustomerUserDataEntity) {
        // Unchecking always succeeds and resets the select-all label. Checking also needs the
        // presenter's canSelectMore, and the label switches to cancel once the count reaches the
        // list size.
        if (customer.isCheck) {
            customer.isCheck = false
            selectedCount--
            mTvSelectAll?.text = resources.getString(CommonR.string.br_selectall)
            mTvSelectAll?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_323232))
            presenter?.removeSelected(customer)
        } else if (presenter?.canSelectMore() == true) {
            customer.isCheck = true
            selectedCount++
            presenter?.addSelected(customer)
            if (selectedCount >= mContactList.size) {
                mTvSelectAll?.text = resources.getString(CommonR.string.br_selectall_cancel)
                mTvSelectAll?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        CommonR.color.br_color_323232
                    )
                )
            }
        }
        // The count is clamped at zero. Zero disables import and greys it; any other count enables
        // it and shows the number.
        if (selectedCount <= 0) {
            selectedCount = 0
            mTvImport?.isEnabled = false
            mTvImport?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_969696))
            mTvImport?.text =
                resources.getString(R.string.br_m_insurance_insert_local_contact_insert_import)
        } else {
            mTvImport?.isEnabled = true
            mTvImport?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_ff3333))
            mTvImport?.text = String.format(
                resources.getString(R.string.br_m_insurance_insert_local_contact_insert_import_num),
                selectedCount
            )
        }
        // Only the tapped search row is redrawn, but the whole indexed list is refreshed because
        // it shows the same entity.
        searchAdapter?.notifyItemRangeChanged(position, 1)
        mILContact?.recyclerView?.adapter?.notifyDataSetChanged()
    }

    /**
     * Same rules as toggleSearchItem, but only the indexed list row at this position is redrawn.
     */
    fun toggleListItem(position: Int, customer: CustomerUserDataEntity) {
        if (customer.isCheck) {
            customer.isCheck = false
            selectedCount--
            mTvSelectAll?.text = resources.getString(CommonR.string.br_selectall)
            mTvSelectAll?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_323232))
            presenter?.removeSelected(customer)
        } else if (presenter?.canSelectMore() == true) {
            customer.isCheck = true
            selectedCount++
            presenter?.addSelected(customer)
            if (selectedCount >= mContactList.size) {
                mTvSelectAll?.text = resources.getString(CommonR.string.br_selectall_cancel)
                mTvSelectAll?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        CommonR.color.br_color_323232
                    )
                )
            }
        }
        if (selectedCount <= 0) {
            selectedCount = 0
            mTvImport?.isEnabled = false
            mTvImport?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_969696))
            mTvImport?.text =
                resources.getString(R.string.br_m_insurance_insert_local_contact_insert_import)
        } else {
            mTvImport?.isEnabled = true
            mTvImport?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_ff3333))
            mTvImport?.text = String.format(
                resources.getString(R.string.br_m_insurance_insert_local_contact_insert_import_num),
                selectedCount
            )
        }
        mILContact?.recyclerView?.adapter?.notifyItemRangeChanged(position, 1)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun clearSelection() {
        // Unchecking mContactList also unchecks every search hit, because the hits are the same
        // objects.
        for (customer in mContactList) {
            customer.isCheck = false
        }
        selectedCount = 0
        mTvImport?.isEnabled = false
        mTvImport?.setTextColor(
            ContextCompat.getColor(
                this,
                CommonR.color.br_color_969696
            )
        )
        mTvImport?.text =
            resources.getString(R.string.br_m_insurance_insert_local_contact_insert_import)
        contactAdapter?.notifyDataSetChanged()
        searchAdapter?.notifyDataSetChanged()
        mTvSelectAll?.text = resources.getString(CommonR.string.br_selectall)
        mTvSelectAll?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_323232))
        // Empties the presenter's selection as well, so a later import writes nothing until
        // contacts are picked again.
        presenter?.clearSelected()
    }

    private fun importAllContacts(list: List<String?>?) {
        // Imports whatever the presenter holds, not the checked flags; false marks the call as a
        // bulk write for onLoaded.
        val selected = presenter?.getSelected()
        if (selected != null) {
            InsertContactHelper.addContacts(this, selected, this, false)
        }
    }

    private fun showContactList(list: List<*>?) {
        // At first load needsRefresh is false, so only the local views are reset here and the base
        // dismissNetError is not called.
        dismissNetError()
        mRlSearchContainer?.visibility = View.VISIBLE
        // The title action switches modes; leaving select mode this way also drops the selection.
        titleBarView.setActionTextRes(R.string.br_m_insurance_choose) {
            if (mode == 0) {
                enterSelectMode()
            } else {
                exitSelectMode()
                clearSelection()
            }
        }
    }

    private fun showPermissionDenied(list: List<String?>?) {
        DialogUtils.showSingleButtonDialog(
            this@InsertContactActivity,
            resources.getString(CommonR.string.br_permission_cannot_use_contact),
            resources.getString(CommonR.string.br_permission_cannot_use_write_contact_msg),
            resources.getString(CommonR.string.br_cancel),
            resources.getString(CommonR.string.br_go_setting)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerUpdated(event: ItemIdEvent) {
        // When the opened customer's id comes back on this event, that single customer is written
        // to the address book again with the flag true.
        val contact = selectedContact
        if (contact != null && contact.customerId == event.itemId) {
            InsertContactHelper.addContacts(this, mutableListOf(contact), this, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContactsChanged(event: FriendRemarkInfo) {
        val contact = selectedContact
        if (contact != null && contact.customerId == event.recordId) {
            // Remark phones are updated before the early return, so they change even when the name
            // and sex are unchanged. A non-empty value is parsed as a JSON array of strings, and
            // an empty one clears the list.
            val isSwitchOn = event.remarkPhones.length > 0
            if (isSwitchOn) {
                val stringObjectMap: ArrayList<String> = Gson().fromJson(
                    event.remarkPhones,
                    object : TypeToken<ArrayList<String>>() {}.type
                )
                selectedContact?.remarkPhoneList = stringObjectMap
            } else {
                selectedContact?.remarkPhoneList = null
            }
            // Nothing else changed, so the lists are not redrawn.
            if (selectedContact?.getDisplayName() == event.showName
                && selectedContact?.sex == event.sex
            ) return
            if (selectedContact?.getDisplayName() != event.showName) {
                selectedContact?.remarkName = event.showName
            }
            if (selectedContact?.sex != event.sex) {
                selectedContact?.sex = event.sex
            }
            contactAdapter?.notifyDataSetChanged()
            searchAdapter?.notifyDataSetChanged()
        }
    }

    fun searchContacts() {
        // An empty box only shows a toast; the current list stays as it is.
        if (mEtWords?.text.toString().length > 0) {
            KeyboardUtils.hideKeyboard(this)
            filter.filter(mEtWords?.text?.toString())
            mRvSearch?.visibility = View.VISIBLE
        } else {
            ToastUtils.showToast(R.string.br_m_insurance_contact_import_search_words_empty_hint)
        }
    }

    override fun getFilter(): Filter {
        // A new Filter is built on each access. Each filter call reads mContactList at that
        // moment.
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence): FilterResults {
                // The keyword is lowercased before the letter match and the name pattern. The
                // pinyin and phone checks below use the raw input.
                val keyword = constraint.toString().lowercase(Locale.ROOT)
                val tempList: MutableList<CustomerUserDataEntity> = java.util.ArrayList()
                // Builds a subsequence pattern: each keyword character is preceded by ".*", and
                // characters other than letters or digits are quoted. For example, "ab" gives
                // "^(.*a.*b.*)$", which matches any name containing a and then b in order.
                val sb = StringBuffer()
                sb.append("^(")
                for (i in 0 until keyword.length) {
                    val c = keyword[i]
                    sb.append(".*")
                    sb.append(if (c.isLetterOrDigit()) c.toString() else java.util.regex.Pattern.quote(c.toString()))
                }
                sb.append(".*)$")
                val pattern = sb.toString()
                val result = pattern.toPattern()
                // A single Latin letter is matched only against firstLetters, so names that merely
                // contain that letter are not listed.
                if (constraint.length == 1 && constraint.matches(
                        "[a-zA-Z]+".toRegex()
                    )
                ) {
                    for (entity in mContactList) {
                        if (entity.firstLetters?.contains(keyword) == true) {
                            tempList.add(entity)
                        }
                    }
                } else {
                    // Checks run in order (initials, pinyin, phone, then the name pattern), and
                    // the else-if chain adds each entity at most once.
                    for (entity in mContactList) {
                        if (entity.firstLetters?.contains(keyword) == true) {
                            tempList.add(entity)
                        } else if (entity.pinyin?.contains(constraint) == true) {
                            tempList.add(entity)
                        } else if (entity.phone?.contains(constraint) == true) {
                            tempList.add(entity)
                        } else if (result.matcher(
                                entity.name ?: ""
                            ).matches()
                        ) {
                            tempList.add(entity)
                        }
                    }
                }
                val results = FilterResults()
                results.count = tempList.size
                results.values = tempList
                return results
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun publishResults(
                constraint: CharSequence, results: FilterResults
            ) {
                // A result without values shows the empty page and leaves the old hits in place.
                if (results.values == null) {
                    this@InsertContactActivity.showEmptyView(
                            CommonR.mipmap.br_pager_search_error,
                            getString(R.string.br_m_insurance_insert_local_contact_search_empty_tip)
                        )
                } else {
                    // Old hits are cleared and their removal is announced with the previous size
                    // before the new hits are added.
                    val filteredList = results.values as ArrayList<CustomerUserDataEntity>
                    val listSize = mSearchList.size
                    mSearchList.clear()
                    searchAdapter?.data?.clear()
                    searchAdapter?.notifyItemRangeRemoved(0, listSize)
                    if (results.count == 0) {
                        this@InsertContactActivity.showEmptyView(CommonR.mipmap.br_pager_search_error,
                            getString(R.string.br_m_insurance_insert_local_contact_search_empty_tip))
                    } else {
                        // Setting needsRefresh makes dismissNetError also clear the base view's
                        // empty or error state, because an earlier search may have left that state
                        // showing.
                        needsRefresh = true
                        dismissNetError()
                        mRvSearch?.scrollToPosition(0)
                        mSearchList.addAll(filteredList)
                        topTipView?.text = getString(
                            R.string.br_m_insurance_insert_local_contact_top_tip,
                            filteredList.size
                        )
                        searchAdapter?.removeAllHeaderView()
                        headerView?.let { searchAdapter?.addHeaderView(it) }
                        searchAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun createPresenter(): InsertContactPresenter {
        return InsertContactPresenter(this)
    }

    companion object {
        /**
         * Opens the screen without extras; the permission list passed in is not used.
         */
        fun openContactActivity(context: Context, list: List<String?>?) {
            context.startActivity(Intent(context, InsertContactActivity::class.java))
        }

        private fun showContactPermissionDenied(context: Context, list: List<String?>?) {
            DialogUtils.showSingleButtonDialog(
                context,
                context.resources.getString(CommonR.string.br_permission_cannot_use_contact),
                context.resources.getString(CommonR.string.br_permission_cannot_use_write_contact_msg),
                context.resources.getString(CommonR.string.br_cancel),
                context.resources.getString(CommonR.string.br_go_setting)
            )
        }

        /**
         * Asks for both read and write contact permissions before opening the screen. A refusal
         * shows the same settings dialog that the in-screen actions use.
         */
        fun launch(context: Context?) {
            context?.let {
                AndPermission.with(context)
                    .runtime()
                    .permission(
                        Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS
                    )
                    .onGranted { list -> openContactActivity(context, list) }
                    .onDenied { list -> showContactPermissionDenied(context, list) }
                    
                    .start()
            }
        }
    }
}
