/*
 * Loads the device's contacts into an alphabetic indexable list, lets the user search them and,
 * after entering select mode, tick contacts to import. Selection lives in each ContactItem's check
 * flag plus two counters, and every tick or untick is mirrored to the presenter, which runs the
 * import. Progress comes back through the TalkView callbacks: showEmptyState shows the upload
 * overlay, notifyItemRange and removeItem update it, and onImportFinished or onImportError close
 * it. Search goes through the Filterable filter, which copies matches into mSearchList. Those
 * matches are the same objects held in mContactList, so a tick or state change made through either
 * list shows in both.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.function.customer.main.helper.ContactHelper
import com.ralnevex.insurance.function.customer.main.presenter.LocalContactPresenter
import com.ralnevex.insurance.function.main.service.SyncTaskService
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContactAdapter
import com.ralnevex.insurance.customer.CustomerInfo as ContactCustomer
import com.ralnevex.insurance.customer.CustomerItem as ContactItem
import com.shared.ContactSearchAdapter
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.CustomerChangeEvent
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.EventBusHelper
import com.evtelin.EventTracker
import com.shared.IndexUtil
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.SimpleTextWatcher
import com.ralnevex.insurance.customer.TalkView
import com.ralnevex.insurance.customer.ToastUtil
import kotterknife.bindView
import me.yokeyword.indexablerv.IndexableLayout
import java.util.ArrayList
import java.util.Locale
import java.util.regex.Pattern

/**
 * 通讯录导入页Activity，负责展示本地通讯录并支持选择联系人导入
 */
class LocalContactActivity : BaseActivity<LocalContactPresenter>(), TalkView, View.OnClickListener, Filterable {

    private val mILContact: IndexableLayout? by bindView<IndexableLayout>(R.id.indexableLayout)
    private val mRvSearch: RecyclerView? by bindView<RecyclerView>(R.id.recyclerview_search)
    /**
     * The bottom bar reuses the common module's layout ids: the view with the delete id acts as
     * the import button and the select-all id as the select-all toggle.
     */
    private val mRlBottom: RelativeLayout? by bindView<RelativeLayout>(com.ralnevex.common.R.id.rl_videohistory_bottom)
    private val mTvImport: TextView? by bindView<TextView>(com.ralnevex.common.R.id.tv_videohistory_delete)
    private val mTvSelectAll: TextView? by bindView<TextView>(com.ralnevex.common.R.id.tv_videohistory_selectall)
    private val mVBottomLine: View? by bindView<View>(R.id.view_bottom_line)
    /**
     * mLoading is the view handed to BaseActivity through getContentView.
     */
    private val mLoading: View? by bindView<View>(R.id.rl_loading)
    private val mRlSearchContainer: View? by bindView<View>(R.id.rl_search_container)
    private val mRlSearch: RelativeLayout? by bindView<RelativeLayout>(R.id.rl_search)
    private val mRlClearWords: RelativeLayout? by bindView<RelativeLayout>(R.id.rl_clear_search_words)
    private val mEtWords: EditText? by bindView<EditText>(R.id.et_search_words)

    /**
     * Both adapters are switched between browse and select mode together in enterSelectMode and
     * exitSelectMode.
     */
    private var indexAdapter: ContactAdapter? = null
    private var searchAdapter: ContactSearchAdapter? = null

    // 0：浏览模式，1：多选模式
    private var selectMode: Int = 0
    /**
     * Number of ticked contacts across both lists; compared with mContactList.size to choose the
     * select-all label and whether a select-all click clears instead. The toggle methods clamp it
     * at 0.
     */
    private var checkedCount  = 0
    // 已选中且首字母在索引栏中的联系人数
    private var selectedCount = 0

    /**
     * The upload overlay is built in inflateUploadView and visible only while an import runs;
     * onBackPressed checks its visibility to decide whether to ask about interrupting.
     */
    private var uploadView: View? = null
    private var pbUploadProgress: ProgressBar? = null
    private var tvUploadProgress: TextView? = null
    private var tvInterruptUpload: TextView? = null
    private var tvLoadingMsg: TextView? = null

    /**
     * mContactList holds every loaded contact and is the filter's source; mSearchList holds the
     * current filter results.
     */
    private val mContactList: MutableList<ContactItem> by lazy { mutableListOf<ContactItem>() }
    private val mSearchList: MutableList<ContactItem> by lazy { mutableListOf<ContactItem>() }
    private val mMenuInAnimation: Animation by lazy { AnimationUtils.loadAnimation(this, com.ralnevex.common.R.anim.br_bottom_menu_in) }
    private val mMenuOutAnimation: Animation by lazy { AnimationUtils.loadAnimation(this, com.ralnevex.common.R.anim.br_bottom_menu_out) }
    /**
     * A ticked item counts toward selectedCount only when its first-letters string is one of these
     * letters.
     */
    private val mSlideBarIndex: List<String> by lazy { IndexUtil.getLetters() }

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_local_contact

    override fun createPresenter() = LocalContactPresenter(this)

    /**
     * The activity is passed both as context and as the second argument; onDestroy cancels this
     * request with ContactHelper.cancel(this).
     */
    override fun initData(savedInstanceState: Bundle?) {
        ContactHelper.getContactData(this, this)
    }

    override fun getContentView(): View? = mLoading

    /**
     * The qualified super call makes BaseActivity's implementation serve these TalkView methods.
     */
    override fun showLoading() = super<BaseActivity>.showLoading()

    override fun hideLoading() = super<BaseActivity>.hideLoading()

    /**
     * Starts in browse mode with the bottom bar, divider and search container hidden, and a grey
     * import label without a count. The search container is shown only once showRecommendations
     * has filled the list.
     */
    override fun initView() {
        titleBar.setTitle(R.string.br_m_insurance_contact_import_title)
        inflateUploadView()

        mVBottomLine?.visibility = View.GONE
        mRlBottom?.visibility = View.GONE
        mRlSearchContainer?.visibility = View.GONE

        mTvImport?.setTextColor(ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_969696))
        mTvImport?.text = """${resources.getString(R.string.br_m_insurance_contact_import)}"""
        mEtWords?.hint = getString(R.string.br_m_insurance_contact_search_hint)

        mTvImport?.setOnClickListener(this)
        mTvSelectAll?.setOnClickListener(this)
        mRlClearWords?.setOnClickListener(this)
        mRlSearch?.setOnClickListener(this)
        uploadView?.setOnClickListener(this)
        tvInterruptUpload?.setOnClickListener(this)

        initIndexableLayout()
        initSearchList()

        // Typing never searches by itself; clearing the text hides the results and the clear
        // button. A search runs only through doSearch.
        mEtWords?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                mRlClearWords?.visibility = if (mEtWords?.text.toString().isNotEmpty()) View.VISIBLE else View.GONE
                if (mEtWords?.text.toString().isEmpty()) {
                    mRvSearch?.visibility = View.GONE
                    dismissNetError()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Reacting only to ACTION_UP makes one key press search once; returning false lets the
        // EditText still handle the key.
        mEtWords?.setOnKeyListener { _, keyCode, event ->
            if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) && event.action == KeyEvent.ACTION_UP){
                doSearch()
            }
            false
        }

    }

    /**
     * Inflated without a parent and hidden, then appended as the last child of the activity
     * layout's root. The cast assumes that root is a ViewGroup.
     */
    private fun inflateUploadView() {
        uploadView = LayoutInflater.from(this)
            .inflate(R.layout.br_m_insurance_view_contact_upload_loading, null, false)
        uploadView?.apply {
            pbUploadProgress = uploadView?.findViewById(R.id.pb_upload_progress)
            tvUploadProgress = uploadView?.findViewById(R.id.tv_upload_progress)
            tvInterruptUpload = uploadView?.findViewById(R.id.tv_interrupt_upload)
            tvLoadingMsg = uploadView?.findViewById(R.id.tv_loading_msg)
            tvLoadingMsg?.text = getText(R.string.br_m_insurance_importing_data)
            uploadView?.visibility = View.GONE
        }
        ((window.decorView as ViewGroup).findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).addView(uploadView)
    }

    /**
     * Empty text only shows a toast. Filter.filter runs performFiltering off the UI thread and
     * publishResults on it, so the result list is made visible before its rows arrive.
     */
    private fun doSearch() {
        if (mEtWords?.text.toString().isNotEmpty()) {
            KeyboardUtils.hide(this)
            filter.filter(mEtWords?.text?.toString())
            mRvSearch?.visibility = View.VISIBLE
        } else {
            ToastUtil.showToast(R.string.br_m_insurance_contact_import_search_words_empty_hint)
        }
    }

    private fun initSearchList() {
        // ClickGuard throttles taps. In browse mode only items with a positive customer id (null
        // counts as 0) are sent to the presenter, with isSearchPart true so updateAnswer updates
        // mSearchList. In select mode the tap toggles the tick.
        searchAdapter = ContactSearchAdapter(mSearchList, { item, position ->
            if (!ClickGuard.allowClick()) return@ContactSearchAdapter
            if (selectMode == 0) {
                if ((item.getCustomerId() ?: 0L) > 0)
                    presenter?.updateContactInfo(item, position, true)
                else
                    ToastUtil.showToast(R.string.br_m_insurance_contact_import_item_click_hint)
            } else {
                toggleSearchItemSelection(position, item)
            }
        })
        mRvSearch?.isNestedScrollingEnabled = true
        mRvSearch?.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        mRvSearch?.adapter = searchAdapter
    }


    /**
     * Taps on rows of the indexable list are routed to onItemSelected with the position the layout
     * reports.
     */
    private fun initIndexableLayout() {
        mILContact?.setLayoutManager(LinearLayoutManager(this))
        indexAdapter = ContactAdapter()
        mILContact?.setCompareMode(2)
        mILContact?.setAdapter(indexAdapter)
        mILContact?.setOverlayStyle_Center()
        indexAdapter?.setOnItemContentClickListener { _, _, currentPosition, item ->
            onItemSelected(currentPosition, item)
        }
    }

    /**
     * In browse mode the tracking call sits outside the ClickGuard check, so it fires on every
     * browse-mode tap, even a throttled one.
     */
    private fun onItemSelected(position: Int, item: ContactItem) {
        if (selectMode == 0) {
            if (ClickGuard.allowClick()) {
                if ((item.getCustomerId() ?: 0L) > 0)
                    presenter?.updateContactInfo(item, position, false)
                else
                    ToastUtil.showToast(R.string.br_m_insurance_contact_import_item_click_hint)
            }
            EventTracker.trackCode(100376)
        } else {
            toggleItemSelection(position, item)
        }
    }

    /**
     * Used when select-all is pressed while search results are showing. Only unticked results are
     * ticked, counted and sent to the presenter. Example: 10 contacts with 3 ticked, and 4 results
     * of which 1 is ticked: 3 are ticked, checkedCount becomes 6, and the toggle keeps its
     * select-all label because 6 < 10.
     */
    private fun selectRemainingSearchItems() {
        if (checkedCount < mContactList.size && mSearchList.isNotEmpty()) {
            for (i in mSearchList.indices) {
                if (i < mSearchList.size && !mSearchList[i].isCheck()) {
                    mSearchList[i].setCheck(true)
                    presenter?.addContact(mSearchList[i])
                    checkedCount++
                    if (!mSearchList[i].getFirstLetters().isNullOrEmpty() && mSlideBarIndex.contains(mSearchList[i].getFirstLetters())) selectedCount++
                }
            }
            mTvImport?.setTextColor(ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_ff3333))
            mTvImport?.text = String.format(resources.getString(R.string.br_m_insurance_contact_import_num), checkedCount)
            searchAdapter?.notifyDataSetChanged()
            mILContact?.recyclerView?.adapter?.notifyDataSetChanged()
            // The cancel label appears only when the count equals the total exactly.
            if (checkedCount == mContactList.size) {
                mTvSelectAll?.text = resources.getString(com.ralnevex.common.R.string.br_selectall_cancel)
                mTvSelectAll?.setTextColor(ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_323232))
            }
        }
    }

    /**
     * Flips the tapped result's tick and keeps checkedCount, selectedCount and the presenter's set
     * in step. Unticking always restores the select-all label. Ticking switches to cancel once the
     * count reaches the total. The result row and the whole index list are redrawn, because the
     * same item sits at another position there.
     */
    private fun toggleSearchItemSelection(position: Int, item: ContactItem) {
        if (item.isCheck()){
            item.setCheck(false)
            checkedCount--
            mTvSelectAll?.text = resources.getString(com.ralnevex.common.R.string.br_selectall)
            mTvSelectAll?.setTextColor(ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_323232))
            presenter?.removeContact(item)
            if (!item.getFirstLetters().isNullOrEmpty() && mSlideBarIndex.contains(item.getFirstLetters())) selectedCount--
        } else {
            item.setCheck(true)
            checkedCount++
            presenter?.addContact(item)
            if (checkedCount >= mContactList.size) {
                mTvSelectAll?.text = resources.getString(com.ralnevex.common.R.string.br_selectall_cancel)
                mTvSelectAll?.setTextColor(ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_323232))
            }
            if (!item.getFirstLetters().isNullOrEmpty() && mSlideBarIndex.contains(item.getFirstLetters())) selectedCount++
        }
        // Zero shows the plain grey label; any positive count shows the red label with the number.
        if (checkedCount <= 0) {
            checkedCount = 0
            mTvImport?.setTextColor(ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_969696))
            mTvImport?.text = """${resources.getString(R.string.br_m_insurance_contact_import)}"""
        } else {
            mTvImport?.setTextColor(ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_ff3333))
            mTvImport?.text = String.format(resources.getString(R.string.br_m_insurance_contact_import_num), checkedCount)
        }
        searchAdapter?.notifyItemRangeChanged(position, 1)
        mILContact?.recyclerView?.adapter?.notifyDataSetChanged()
    }

    /**
     * Only contacts not yet ticked are sent to the presenter, so ones already added are not sent
     * twice. checkedCount is then set to the total rather than counted. The search adapter is not
     * redrawn; onClick reaches this only while results are hidden.
     */
    private fun selectAllItems() {
        for (i in mContactList.indices) {
            if (i < mContactList.size && !mContactList[i].isCheck()) {
                mContactList[i].setCheck(true)
                presenter?.addContact(mContactList[i])
                if (!mContactList[i].getFirstLetters().isNullOrEmpty() && mSlideBarIndex.contains(mContactList[i].getFirstLetters())) selectedCount++
            }
        }
        checkedCount = mContactList.size
        mTvImport?.setTextColor(ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_ff3333))
        mTvImport?.text = String.format(resources.getString(R.string.br_m_insurance_contact_import_num), checkedCount)
        mILContact?.recyclerView?.adapter?.notifyDataSetChanged()
        mTvSelectAll?.setTextColor(ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_323232))
        mTvSelectAll?.text = resources.getString(com.ralnevex.common.R.string.br_selectall_cancel)
    }

    /**
     * Matches by exact phone equality with nested loops, so the work grows with the product of
     * both sizes. Every contact sharing a returned customer's phone gets state true and that
     * customer id. No list is redrawn here.
     */
    override fun showTalkItems(list: ArrayList<ContactCustomer>) {
        list.forEach { user ->
            mContactList.forEach { ct ->
                if (ct.getPhone() == user.phone) {
                    ct.setState(true)
                    ct.setCustomerId(user.customerId)
                }
            }
        }
    }

    /**
     * The presenter is paused before the dialog shows. The cancel button ends the import through
     * onImportFinished, while the OK button and dismissing the dialog both call resume.
     */
    private fun showInterruptDialog() {
        presenter?.stop()
        DialogUtils.showConfirmDialog(
            context = this,
            message = getString(R.string.br_m_insurance_sure_to_interrupt_import),
            cancelClickListener = { _ ->
                onImportFinished()
                EventTracker.trackCode(100383)
            },
            okClickListener = { _ ->
                presenter?.resume()
            },
            onDismissListener = {
                presenter?.resume()
            }
        )
    }

    /**
     * Hides the overlay and redraws both lists, but keeps the ticks and select mode so the user
     * can retry.
     */
    override fun onImportError() {
        uploadView?.visibility = View.GONE
        ToastUtil.showToast(R.string.br_m_insurance_contact_import_error)
        mILContact?.recyclerView?.adapter?.notifyDataSetChanged()
        searchAdapter?.notifyDataSetChanged()
    }

    /**
     * Leaves select mode, clears every tick and the presenter's selection, posts
     * CustomerChangeEvent, and starts the SyncTaskService contact-upload check.
     */
    override fun onImportFinished() {
        uploadView?.visibility = View.GONE
        exitSelectMode()
        resetSelection()
        EventBusHelper.post(CustomerChangeEvent())
        SyncTaskService.startCheckContactUpload(this)
    }

    /**
     * Clearing the flags on mContactList also clears the search results, since both lists share
     * the same objects.
     */
    private fun resetSelection() {
        for (contactItem in mContactList) {
            contactItem.setCheck(false)
        }
        checkedCount = 0
        selectedCount = 0
        mTvImport?.setTextColor(ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_969696))
        mTvImport?.text = """${resources.getString(R.string.br_m_insurance_contact_import)}"""
        mILContact?.recyclerView?.adapter?.notifyDataSetChanged()
        searchAdapter?.notifyDataSetChanged()
        mTvSelectAll?.text = resources.getString(com.ralnevex.common.R.string.br_selectall)
        mTvSelectAll?.setTextColor(ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_323232))
        presenter?.clearSelection()
    }

    /**
     * Both adapters switch and fully redraw, then the bottom bar slides in.
     */
    private fun enterSelectMode() {
        selectMode = 1
        titleBar.setActionTextRes(com.ralnevex.common.R.string.br_complete)
        indexAdapter?.editMode = true
        searchAdapter?.selectMode = true
        mILContact?.recyclerView?.adapter?.notifyDataSetChanged()
        searchAdapter?.notifyDataSetChanged()
        mVBottomLine?.visibility = View.VISIBLE
        mRlBottom?.visibility = View.VISIBLE
        mRlBottom?.startAnimation(mMenuInAnimation)
    }

    /**
     * Ticks are kept here; the title action and onImportFinished pair this with resetSelection.
     */
    private fun exitSelectMode() {
        selectMode = 0
        titleBar.setActionTextRes(R.string.br_m_insurance_choose)
        indexAdapter?.editMode = false
        searchAdapter?.selectMode = false
        mILContact?.recyclerView?.adapter?.notifyDataSetChanged()
        searchAdapter?.notifyDataSetChanged()
        mVBottomLine?.visibility = View.GONE
        mRlBottom?.visibility = View.GONE
        mRlBottom?.startAnimation(mMenuOutAnimation)
    }

    /**
     * An empty list shows the empty view and leaves any earlier contacts in place; otherwise the
     * list is replaced. The search container and the choose action are set up only in setDatas'
     * completion callback. Leaving select mode through the title action also clears the selection.
     */
    override fun showRecommendations(list: List<ContactItem>) {
        if (list.isNullOrEmpty()) {
            showEmptyView(
                com.ralnevex.common.R.mipmap.br_pager_search_error,
                getString(R.string.br_m_insurance_contact_empty)
            )
        } else {
            mContactList.clear()
            mContactList.addAll(list)
            indexAdapter?.setDatas(mContactList) {
                dismissNetError()
                mRlSearchContainer?.visibility = View.VISIBLE
                titleBar.setActionTextRes(R.string.br_m_insurance_choose, listener = {
                    if (selectMode == 0) {
                        enterSelectMode()
                    } else {
                        exitSelectMode()
                        resetSelection()
                    }
                })
            }
        }
    }

    /**
     * Shows the upload overlay; from then on back presses open the interrupt dialog.
     */
    override fun showEmptyState() {
        uploadView?.visibility = View.VISIBLE
    }

    /**
     * Integer percentage with the multiplication first, e.g. 3 of 8 gives 300 / 8 = 37. total must
     * be positive, since integer division by zero throws.
     */
    override fun notifyItemRange(current: Int, total: Int) {
        tvUploadProgress?.text = "$current/$total"
        pbUploadProgress?.progress = (current * 100 / total)
    }

    /**
     * Resets the overlay to 0 of total.
     */
    override fun removeItem(total: Int) {
        tvUploadProgress?.text = "0/$total"
        pbUploadProgress?.progress = 0
    }

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, LocalContactActivity::class.java))
    }

    /**
     * Same bookkeeping as toggleSearchItemSelection, but only the tapped row of the index list is
     * redrawn.
     */
    private fun toggleItemSelection(position: Int, item: ContactItem) {
        if (item.isCheck()){
            item.setCheck(false)
            checkedCount--
            mTvSelectAll?.text = resources.getString(com.ralnevex.common.R.string.br_selectall)
            mTvSelectAll?.setTextColor(ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_323232))
            presenter?.removeContact(item)
            if (!item.getFirstLetters().isNullOrEmpty() && mSlideBarIndex.contains(item.getFirstLetters())) selectedCount--
        } else {
            item.setCheck(true)
            checkedCount++
            presenter?.addContact(item)
            if (checkedCount >= mContactList.size) {
                mTvSelectAll?.text = resources.getString(com.ralnevex.common.R.string.br_selectall_cancel)
                mTvSelectAll?.setTextColor(ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_323232))
            }
            if (!item.getFirstLetters().isNullOrEmpty() && mSlideBarIndex.contains(item.getFirstLetters())) selectedCount++
        }
        if (checkedCount <= 0) {
            checkedCount = 0
            mTvImport?.setTextColor(ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_969696))
            mTvImport?.text = """${resources.getString(R.string.br_m_insurance_contact_import)}"""
        } else {
            mTvImport?.setTextColor(ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_ff3333))
            mTvImport?.text = String.format(resources.getString(R.string.br_m_insurance_contact_import_num), checkedCount)
        }
        mILContact?.recyclerView?.adapter?.notifyItemRangeChanged(position,1)
    }

    /**
     * Elvis binds tighter than the comparison, so a null id counts as 0. A positive id opens
     * CustomerDetailActivity only if ContextCompatHelper reports the app active, and shows the
     * not-available toast otherwise. A non-positive id clears the item's state in the list the tap
     * came from.
     */
    override fun updateAnswer(customerId: Long?, item: ContactItem, position: Int, isSearchPart: Boolean) {
        if (customerId ?: 0L > 0) {
            if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.sApplication)) {
                if (customerId != null) {
                    CustomerDetailActivity.start(
                        this,
                        customerId,
                        context = this
                    )
                }
            } else {
                ToastUtil.showNotAvailable()
            }
        } else {
            if (isSearchPart) {
                if (position < mSearchList.size) {
                    // The item is found with indexOf rather than by position; a miss returns -1
                    // and fails the range check.
                    val index = mSearchList.indexOf(item)
                    if (index in 0..<mSearchList.size) {
                        mSearchList[index].setState(false)
                        searchAdapter?.notifyItemRangeChanged(position,1)
                        mILContact?.recyclerView?.adapter?.notifyDataSetChanged()
                    }
                }
            } else if (position < mContactList.size) {
                val index = mContactList.indexOf(item)
                if (index in 0..<mContactList.size) {
                    mContactList[index].setState(false)
                    mILContact?.recyclerView?.adapter?.notifyItemRangeChanged(position,1)
                }
            }
        }
    }

    /**
     * ClickGuard throttles every click here. With all contacts ticked, select-all clears;
     * otherwise it ticks the remaining search results if they are showing, or every contact if
     * not. Import tracks selectedCount only when it is positive.
     */
    override fun onClick(v: View?) {
        if (!ClickGuard.allowClick()) return
        when (v) {
            mTvSelectAll -> {
                if (checkedCount == mContactList.size) {
                    resetSelection()
                } else {
                    if (mRvSearch?.visibility == View.VISIBLE) {
                        selectRemainingSearchItems()
                    } else {
                        selectAllItems()
                        EventTracker.trackCode(100381)
                    }
                }
            }

            mTvImport -> {
                presenter?.startImport()
                if (selectedCount > 0) {
                    EventTracker.trackEventMap(100386, mapOf("count" to selectedCount))
                }
            }

            mRlSearch -> doSearch()

            mRlClearWords -> {
                mEtWords?.setText("")
                mRvSearch?.visibility = View.GONE
                dismissNetError()
            }

            tvInterruptUpload -> showInterruptDialog()
        }
    }

    /**
     * Stops the presenter and cancels the contact load before BaseActivity's teardown.
     */
    override fun onDestroy() {
        presenter?.stop()
        ContactHelper.cancel(this)
        super.onDestroy()
    }

    /**
     * While an upload is showing, back opens the interrupt dialog instead of closing the screen.
     */
    override fun onBackPressed() {
        if (uploadView?.visibility == View.VISIBLE) {
            showInterruptDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * A new Filter object is built on every access.
     */
    override fun getFilter() = object : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            // The lowercased key is compared with first letters, while pinyin and phone are
            // compared with the raw input.
            val key = constraint.toString().lowercase(Locale.ROOT)
            val filtered = ArrayList<ContactItem>()
            // 按输入字符的先后顺序模糊匹配姓名
            val pattern = Pattern.compile(
                buildString {
                    append("^(")
                    for (c in key) append(".*").append(Pattern.quote(c.toString()))
                    append(".*)$")
                }.toString()
            )
            // A single Latin letter only checks first letters, e.g. "W" keeps items whose first
            // letters contain "w". Any other input keeps an item if any one of the four checks
            // matches.
            if (constraint.length == 1 && constraint.matches(Regex("[a-zA-Z]+"))) {
                mContactList.forEach { if (it.getFirstLetters()?.contains(key) == true) filtered.add(it) }
            } else {
                mContactList.forEach { item ->
                    if (item.getFirstLetters()?.contains(key) == true || item.getPinyin()?.contains(constraint) == true
                        || item.getPhone()?.contains(constraint) == true || pattern.matcher(item.getRawName() ?: "").matches()) {
                        filtered.add(item)
                    }
                }
            }
            val results = FilterResults()
            results.count = filtered.size
            results.values = filtered
            return results
        }

        // The cast relies on performFiltering storing an ArrayList. Old rows are removed first. An
        // empty result shows the empty view and leaves the list empty; otherwise it scrolls to the
        // top and inserts the new rows.
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            @Suppress("UNCHECKED_CAST")
            val list = results.values as ArrayList<ContactItem>
            val removed = mSearchList.size
            mSearchList.clear()
            searchAdapter?.notifyItemRangeRemoved(0, removed)
            if (results.count == 0) {
                this@LocalContactActivity.showEmptyView(
                    com.ralnevex.common.R.mipmap.br_pager_search_error, getString(R.string.br_m_insurance_contact_search_empty))
            } else {
                dismissNetError()
                mRvSearch?.scrollToPosition(0)
                mSearchList.addAll(list)
                searchAdapter?.notifyItemRangeInserted(0, mSearchList.size)
            }
        }
    }
}
