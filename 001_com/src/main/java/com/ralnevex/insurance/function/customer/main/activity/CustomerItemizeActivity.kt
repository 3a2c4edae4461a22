/*
 * Shows an alphabetically indexed, selectable list of customers and uploads the checked ones in
 * batches through CustomerItemizePresenter. Customers arrive in one of two ways. The presenter can
 * call showItems, which converts each entity into a Customer with pinyin sort keys and then
 * selects them all. When no search term was passed, a TaskType event of type 3 makes the list load
 * from TotalCustomerHelper instead. Selection is tracked in three places: each Customer's isCheck
 * flag, the selectedCount counter and the presenter's selected-id set, and the toggle, select-all
 * and clear paths each update all three. While uploading, an overlay added to the layout root
 * shows progress; pressing back or interrupt pauses the presenter and asks whether to stop or
 * continue, and showErrorCode ends the screen with a toast.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.helper.TotalCustomerHelper
import com.ralnevex.insurance.function.customer.main.presenter.CustomerItemizePresenter
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.Customer
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.InsuranceCustomerAdapter
import com.customer.MeetCustomerEntity
import com.ralnevex.insurance.customer.PinyinUtils
import com.ralnevex.insurance.customer.PremiumListView
import com.ralnevex.insurance.customer.ProgressView
import com.ralnevex.insurance.customer.TaskType
import com.ralnevex.insurance.customer.ToastUtils

import kotterknife.bindView

import me.yokeyword.indexablerv.IndexableLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 客户列表选择导入界面
 */
class CustomerItemizeActivity : BaseActivity<CustomerItemizePresenter>(), PremiumListView, View.OnClickListener {

    /**
     * Names the upload call passed to startBatchUpload; if it is null or empty, the import button
     * does nothing.
     */
    private var method: String? = null
    private var param: String? = null
    /**
     * A non-empty value makes initData search instead of loading everything, and makes onEvent
     * ignore every TaskType event.
     */
    private var searchParam: String? = null

    private val mILContact: IndexableLayout? by bindView(R.id.indexableLayout)
    private val mTvImport: TextView? by bindView(R.id.tv_bottom_import)
    private val mTvSelectAll: TextView? by bindView(R.id.tv_bottom_selectall)
    private var adapter: InsuranceCustomerAdapter? = null
    /**
     * Shared by both loading paths and replaced wholesale each time; its size is the target that
     * selectedCount is compared against.
     */
    private val contactList by lazy { mutableListOf<Customer>() }
    /**
     * Compared with contactList.size to decide what the select-all button does: with 5 of 5
     * checked, a tap clears, and with 4 of 5 it selects all.
     */
    private var selectedCount = 0

    //点击标记
    private var isProcessing = false

    /**
     * These overlay views are null until addLoadingView runs from initView.
     */
    private var tvLoadingMsg: TextView? = null
    private var tvUploadProgress: TextView? = null
    private var progressBar: ProgressBar? = null
    private var tvInterruptUpload: TextView? = null
    private val mLoading: View by bindView(R.id.cl_loading)
    /**
     * Its visibility also serves as the "upload running" test in onBackPressed.
     */
    private var loadingView: View? = null

    companion object {
        fun start(
            context: Context,
            method: String,
            param: String?,
            toast: String? = null,
            searchParam: String? = null
        ) {
            // The intent is only started while the app is active; otherwise just a toast appears.
            // The extra keys must match those read in initData and showErrorCode.
            if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.getInstance())) {
                val intent = Intent(context, CustomerItemizeActivity::class.java)
                    .putExtra("key_method", method)
                    .putExtra("key_param", param)
                    .putExtra("key_toast", toast)
                    .putExtra("key_search_param", searchParam)

                context.startActivity(intent)
            } else {
                ToastUtils.showAppInactive()
            }
        }
    }

    fun isTitleBarEnabled(): Boolean {
        
        return true
    }

    override fun getLayoutId2(): Int {
        
        return R.layout.br_m_insurance_activity_customer_itemize
    }

    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_customer_manager)
        // Must run before the listeners below, because it assigns loadingView and
        // tvInterruptUpload; otherwise those calls would hit null.
        addLoadingView()
        mTvImport?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_969696))
        mTvImport?.text = resources.getString(R.string.br_m_insurance_contact_import)
        mTvImport?.setOnClickListener(this)
        mTvSelectAll?.setOnClickListener(this)
        // No branch in onClick handles loadingView, but a click listener makes the overlay
        // clickable so it absorbs taps meant for the list under it.
        loadingView?.setOnClickListener(this)
        tvInterruptUpload?.setOnClickListener(this)
        setupIndexableLayout()
    }

    /**
     * 重写返回键处理方法
     * 加载过程中按返回键时弹出中断导入对话框
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // A visible overlay means an upload is in progress, so back asks to interrupt instead of
        // closing.
        if (loadingView?.visibility == View.VISIBLE) {
            showInterruptDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View) {
        // Every button returns early when ClickGuard refuses the click.
        if (!ClickGuard.allowClick()) return
        when (v) {
            mTvSelectAll -> {
                if (isProcessing) return
                if (selectedCount == contactList.size) {
                    clearSelection()
                } else {
                    selectAll()
                }
            }

            mTvImport -> {
                if (!method.isNullOrEmpty()) {
                    // The elvis return only satisfies nullability; the isNullOrEmpty check above
                    // already rules out null.
                    presenter?.startBatchUpload(method ?: return, param)
                }
            }

            tvInterruptUpload -> {
                showInterruptDialog()
            }

        }
    }

    override fun onDestroy() {
        // Stops the presenter's work before the activity is torn down.
        presenter?.cancel()
        super.onDestroy()
    }

    //切换选择状态
    private fun toggleSelection(position: Int, customer: Customer) {
        // Blocks the select-all button and further item taps until the UI update below finishes.
        isProcessing = true
        if (customer.isCheck) {
            customer.isCheck = false
            selectedCount--

            mTvSelectAll?.text = resources.getString(CommonR.string.br_selectall)
            mTvSelectAll?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_323232))
            presenter?.removeSelectedId(customer.customerId)
        } else {
            customer.isCheck = true
            selectedCount++
            presenter?.addSelectedId(customer.customerId)
            // With 3 contacts, checking the third makes selectedCount 3, so the button switches to
            // "cancel select all".
            if (selectedCount >= contactList.size) {
                mTvSelectAll?.text = resources.getString(CommonR.string.br_selectall_cancel)
                mTvSelectAll?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_323232))
            }
        }

        // Clamps the counter at zero, then sets the import button to grey with no count, or to red
        // with the count formatted into the string resource.
        if (selectedCount <= 0) {
            selectedCount = 0
            mTvImport?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_969696))
            mTvImport?.text = resources.getString(R.string.br_m_insurance_contact_import)
        } else {
            mTvImport?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_ff3333))
            mTvImport?.text = String.format(
                resources.getString(R.string.br_m_insurance_contact_import_num),
                selectedCount
            )
        }
        // 单独刷新当前项
        mILContact?.recyclerView?.adapter?.notifyItemRangeChanged(position, 1)
        isProcessing = false
    }

    // 全选
    @SuppressLint("NotifyDataSetChanged")
    private fun selectAll() {
        isProcessing = true
        for (i in contactList.indices) {
            // Only unchecked items are sent to addSelectedId, so ids that are already selected are
            // not added again.
            if (i < contactList.size && !contactList[i].isCheck) {
                contactList[i].isCheck = true
                presenter?.addSelectedId(contactList[i].customerId)
            }
        }
        // Every item is now checked, so the count is simply the list size.
        selectedCount = contactList.size // 更新选中数量
        mTvImport?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_ff3333))
        mTvImport?.text = String.format(
            resources.getString(R.string.br_m_insurance_contact_import_num),
            selectedCount
        )
        // 刷新整个列表
        mILContact?.recyclerView?.adapter?.notifyDataSetChanged()
        mTvSelectAll?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_323232))
        mTvSelectAll?.text = resources.getString(CommonR.string.br_selectall_cancel)
        dismissLoading()
        isProcessing = false
    }

    // 取消全选
    @SuppressLint("NotifyDataSetChanged")
    private fun clearSelection() {
        isProcessing = true
        for (contact in contactList) {
            contact.isCheck = false
        }
        selectedCount = 0
        mTvImport?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_969696))
        mTvImport?.text = resources.getString(R.string.br_m_insurance_contact_import)
        // 刷新整个列表
        mILContact?.recyclerView?.adapter?.notifyDataSetChanged()
        mTvSelectAll?.text = resources.getString(CommonR.string.br_selectall)
        mTvSelectAll?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_323232))
        // The presenter's id set is cleared in one call rather than id by id.
        presenter?.clearSelection()
        isProcessing = false
    }

    /**
     * 显示中断导入对话框
     */
    private fun showInterruptDialog() = apply {
        // The upload is paused while the dialog is open. Confirming hides the overlay through
        // showEmpty; cancelling resumes the upload with continueUpload.
        presenter?.cancel()
        DialogUtils.showConfirmDialog(
            context = this,
            message = getString(R.string.br_m_insurance_sure_to_interrupt_import),
            okClickListener = {
                showEmpty()
            },
            cancelClickListener = {
                presenter?.continueUpload()
            }
        )
    }

    /**
     * 初始化索引列表布局
     * 配置RecyclerView、适配器和点击事件
     */
    private fun setupIndexableLayout() = apply {
        mILContact?.setLayoutManager(LinearLayoutManager(this))
        adapter = InsuranceCustomerAdapter()
        mILContact?.setCompareMode(2)
        mILContact?.setAdapter(adapter)
        mILContact?.setOverlayStyle_Center()
        // Item taps go through the same ClickGuard check plus isProcessing, and entity is assumed
        // non-null.
        adapter?.setOnItemContentClickListener { _, _, contentPosition, entity ->
            if (ClickGuard.allowClick() && !isProcessing) {
                toggleSelection(contentPosition, entity!!)
            }
        }
    }

    override fun showLoading() {
        loadingView?.visibility = View.VISIBLE
    }

    /**
     * Besides hiding the overlay, this always shows the import-error toast, so it acts as the
     * failure path.
     */
    override fun hideLoading() {
        loadingView?.visibility = View.GONE
        ToastUtils.showShort(R.string.br_m_insurance_contact_import_error)
    }

    override fun getContentView(): View = mLoading

    override fun initData(savedInstanceState: Bundle?) {
        method = intent.getStringExtra("key_method")
        param = intent.getStringExtra("key_param")
        searchParam = intent.getStringExtra("key_search_param")
        // An empty or missing search term loads the full customer list; otherwise the presenter
        // searches.
        if (searchParam.isNullOrEmpty()) {
            presenter?.loadAllCustomers()
        } else {
            presenter?.searchCustomers(searchParam)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在Ui线程执行
    fun onEvent(event: TaskType) {
        // Type 1 shows the overlay, type 2 asks TotalCustomerHelper to fetch the server total, and
        // type 3 fills the list from its cached customers.
        if (searchParam.isNullOrEmpty()) {
            when (event.type) {
                1 -> {
                    showLoading()
                }
                2 -> {
                    TotalCustomerHelper.getServerTotalCustomer()
                }
                3 -> {
                    loadContacts()
                }
            }
        }
    }

    /**
     * 从TotalCustomerHelper加载通讯录联系人
     * 更新UI展示
     */
    private fun loadContacts() = apply {
        val items = TotalCustomerHelper.customers
        // With no cached customers, only the overlay is hidden and the list keeps its earlier
        // content.
        if (items.isNullOrEmpty()) {
            showEmpty()
        } else {
            contactList.clear()
            contactList.addAll(items)
            // Unlike showItems, this path leaves every item unchecked.
            adapter?.setDatas(contactList) { _ ->
                dismissNetError()
            }
        }
    }

    override fun createPresenter(): CustomerItemizePresenter {
        
        return CustomerItemizePresenter(this)
    }

    override fun showItems(data: ArrayList<MeetCustomerEntity>) {
        contactList.clear()
        for (obj in data) {
            // The display and sort name prefers remarkName, then name, and falls back to an empty
            // string.
            val nickname: String? = if (!obj.remarkName.isNullOrEmpty()) {
                obj.remarkName
            } else {
                obj.name ?: ""
            }
            var pinyin = StringBuilder()
            var firstPinyin = StringBuilder()
            // Builds full pinyin and initials one character at a time, skipping characters with no
            // pinyin. If the two characters give "zhang" and "san", pinyin is "zhangsan" and
            // firstLetters is "zs".
            nickname?.toCharArray()?.forEach {
                val pinyinStr = PinyinUtils.toPinyin(it.toString())
                if (!pinyinStr.isNullOrEmpty()) {
                    pinyin.append(pinyinStr)
                    firstPinyin.append(pinyinStr.substring(0, 1))
                }
            }
            contactList.add(
                Customer(
                    customerId = obj.customerId,
                    customerUid = obj.customerUid,
                    custTypes = obj.custTypes,
                    head = obj.head,
                    name = obj.name,
                    remarkName = obj.remarkName,
                    phone = obj.phone,
                    null,
                    sex = obj.sex,
                    createTime = obj.createTime,
                    updateTime = obj.updateTime,
                    birthDayStr = obj.birthday,
                    sourceDesc = obj.sourceDesc,
                    pinyin = pinyin.toString(),
                    firstLetters = firstPinyin.toString(),
                    sortName = nickname
                )
            )
        }
        // Once the adapter has the data, the callback selects everything, so search results start
        // fully checked.
        adapter?.setDatas(contactList) { _ ->
            dismissNetError()
            selectAll()
        }
    }

    override fun showTotalCount(total: Int) {
        // 这里只显示不需要显示百分比，只显示总数
        tvUploadProgress?.text = "0/$total"
        // Progress starts at zero; only "sent/total" text is shown, not a percentage.
        progressBar?.progress = 0
    }

    override fun notifyRangeChanged(sent: Int, total: Int) {
        val progress = sent
        val totalCount = total

        tvUploadProgress?.text = "$progress/$totalCount"
        // Integer percentage: 3 sent of 8 gives 300 / 8 = 37.
        progressBar?.progress = (progress * 100) / totalCount
    }

    override fun showErrorCode(i: Int) {
        loadingView?.visibility = View.GONE
        // Zero means a plain success. Any other value is a count shown in the default message, or
        // substituted for "{}" in the caller's toast text: with i = 4, "{} skipped" becomes "4
        // skipped".
        if (i == 0) {
            ToastUtils.showShort(R.string.br_m_insurance_contact_import_success)
        } else {
            val toast = intent.getStringExtra("key_toast")
            if (toast.isNullOrEmpty()) {
                ToastUtils.showShort(getString(R.string.br_m_insurance_contact_import_success_repeat, i))
            } else {
                ToastUtils.showShort(toast.replace("{}", i.toString()))
            }
        }
        // The screen closes after either result.
        finish()

    }

    /**
     * 添加loading到页面
     */
    private fun addLoadingView() {
        // Inflated without a parent, hidden, then added as a child of the activity layout's root
        // view group.
        loadingView = LayoutInflater.from(this).inflate(R.layout.br_m_insurance_view_contact_upload_loading, null, false)
        progressBar = loadingView?.findViewById(R.id.pb_upload_progress)
        tvUploadProgress = loadingView?.findViewById(R.id.tv_upload_progress)
        tvInterruptUpload = loadingView?.findViewById(R.id.tv_interrupt_upload)
        tvLoadingMsg = loadingView?.findViewById(R.id.tv_loading_msg)
        tvLoadingMsg?.text = getText(R.string.br_m_insurance_importing_data)
        loadingView?.visibility = View.GONE
        (window.decorView as ViewGroup).findViewById<ViewGroup>(android.R.id.content)
            .getChildAt(0).let { it as ViewGroup }.addView(loadingView)
    }


    override fun showEmpty() {
        // Only hides the overlay. It is called when no customers are cached and when the interrupt
        // is confirmed.
        loadingView?.visibility = View.GONE
    }
}
