/*
 * A phone dial pad: the digit keys, delete and paste build a phone string of up to 11 digits in
 * phoneNumber, and every change passes through setPhone. setPhone reformats the display, switches
 * between the top and empty containers and starts a debounced search. The search scans
 * TotalCustomerHelper.customers on the IO dispatcher for main and remark phones, and the matches
 * are diffed into the adapter on the main thread. Dialing either the typed number or a tapped
 * result first asks for call-log, phone-state and call permissions, then calls and clears the
 * input. Adding a customer hands the typed number to AddCustomerActivity.
 */
package com.ralnevex.insurance.function.customer.main.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.activity.AddCustomerActivity
import com.ralnevex.insurance.customer.CustomerDialEntity
import com.ralnevex.insurance.function.customer.main.helper.TotalCustomerHelper
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ClipboardUtils
import com.ralnevex.insurance.customer.CustomerDialAdapter
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.InsurancePhoneHelper
import com.ralnevex.insurance.customer.NoOpPresenter
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.ScanStateListener
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.ValidatorUtils.isDigits
import com.shared.isPhone
import kotterknife.bindView
import kotterknife.bindViews
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomerDialFragment : BaseFragment<NoOpPresenter>(), ScanStateListener {

    companion object {
        fun newInstance() = CustomerDialFragment()
    }

    private val mTopContainer: View by bindView(R.id.topContainer)
    private val mEmptyContainer: View by bindView(R.id.emptyContainer)
    private val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)
    private val mAddCustomer: View by bindView(R.id.addCustomer)
    private val mPhone: TextView by bindView(R.id.phone)
    private val mTvPaste: TextView by bindView(R.id.tv_paste)

    private val mDigits: List<TextView> by bindViews(
        R.id.textview_0, R.id.textview_1, R.id.textview_2, R.id.textview_3,
        R.id.textview_4, R.id.textview_5, R.id.textview_6, R.id.textview_7,
        R.id.textview_8, R.id.textview_9
    )

    private val mDelete: View by bindView(R.id.delete)
    private val mCall: View by bindView(R.id.call)

    /**
     * The adapter formats phones with formatPhone and reports taps to onItemClick; its items list
     * is read by onCallClick and replaced by showResult.
     */
    private val mAdapter = CustomerDialAdapter(::formatPhone, ::onItemClick)
    private var isInitialPhone = true
    private var phoneNumber: String = ""
    /**
     * Holds the pending debounced search so that each new input can cancel the one before it.
     */
    private var searchJob: Job? = null

    override fun getLayoutId4(): Int = R.layout.br_m_insurance_fragment_customer_dial

    override fun createPresenter(): NoOpPresenter = NoOpPresenter(this)

    override fun getStateView(): View = mTopContainer

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        super.initViews()

        // A key's position in mDigits is the digit it appends, so the ids above must stay in 0 to
        // 9 order.
        mDigits.forEachIndexed { index, textView ->
            textView.setOnClickListener {
                mTvPaste.visibility = View.GONE
                appendDigit(index)
            }
        }

        mDelete.setOnClickListener {
            onDeleteClick(it)
        }

        mCall.setOnClickListener {
            onCallClick(it)
        }

        mAddCustomer.setOnClickListener {
            onAddCustomerClick(it)
        }

        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = mAdapter

        // phoneNumber starts empty, so the empty container is shown first.
        updateContainerVisibility(phoneNumber.isNotEmpty())
        mTvPaste.setOnClickListener {
            if (ClickGuard.allowClick()) {
                mTvPaste.visibility = View.GONE
                val text = ClipboardUtils.getClipboardText(InsuranceApplication.application)
                if (!text.isNullOrEmpty()) {
                    // Keep only the digits of the clipboard text, at most 11 of them
                    val builder = StringBuilder()
                    for (ch in text) {
                        // For example, "+86 138 0013 8000" has 13 digits and yields "86138001380",
                        // dropping the trailing "00".
                        if (isDigits(ch.toString()) && builder.length < 11) {
                            builder.append(ch)
                        }
                    }
                    // The builder is capped at 11, so setPhone always accepts it, and it replaces
                    // the whole current input rather than appending.
                    setPhone(builder.toString())
                }
            }
        }

        // Returning true consumes the long press, so the click listener below does not also fire
        // and hide the paste button.
        mPhone.setOnLongClickListener {
            mTvPaste.visibility = View.VISIBLE
            true
        }

        mPhone.setOnClickListener {
            if (ClickGuard.allowClick()) {
                mTvPaste.visibility = View.GONE
            }
        }
    }

    /**
     * A true state means there is input, which shows the results area instead of the empty
     * placeholder.
     */
    private fun updateContainerVisibility(state: Boolean) {
        mTopContainer.visibility = if (state) View.VISIBLE else View.GONE
        mEmptyContainer.visibility = if (state) View.GONE else View.VISIBLE
    }

    private fun onDeleteClick(view: View) {
        mTvPaste.visibility = View.GONE
        // Nothing happens on empty input. Otherwise the last digit is removed through setPhone,
        // which triggers a new search.
        if (phoneNumber.isNotEmpty()) {
            setPhone(phoneNumber.substring(0, phoneNumber.length - 1))
        }
    }

    private fun onCallClick(view: View) {
        if (ClickGuard.allowClick()) {
            mTvPaste.visibility = View.GONE
            // A customer id is sent only when the first result's phone equals the typed number
            // exactly. A partial match dials with a null id.
            val entity = mAdapter.items.firstOrNull()
            val customerId = if (entity != null && entity.phone == phoneNumber) entity.customer.customerId else null
            callPhone(phoneNumber, customerId)
        }
    }

    /**
     * For example, "1380013" becomes "138 0013" and "13800138000" becomes "138 0013 8000". Strings
     * of three characters or fewer are returned unchanged.
     */
    private fun formatPhone(str: String): String {
        return when (str.length) {
            in 0..3 -> str
            in 4..7 -> str.replace("(\\d{3})(\\d+)".toRegex(), "$1 $2")
            else -> str.replace("(\\d{3})(\\d{4})(\\d+)".toRegex(), "$1 $2 $3")
        }
    }

    private fun onItemClick(entity: CustomerDialEntity) {
        mTvPaste.visibility = View.GONE
        val customerId = entity.customer.customerId
        callPhone(entity.phone, customerId)
    }

    private fun onAddCustomerClick(view: View) {
        if (ClickGuard.allowClick()) {
            mTvPaste.visibility = View.GONE
            if (!phoneNumber.isPhone()) {
                ToastUtil2.show(this, R.string.br_m_insurance_add_meet_submit_phone_hint)
                return
            }

            // If the fragment has no context, this returns early, leaving the input and tracking
            // untouched.
            AddCustomerActivity.start(context ?: return, phoneNumber)
            setPhone("")
            EventTracker.trackEventMap(100422, mapOf("type" to "1"))
        }
    }

    /**
     * Any string longer than 11 is silently ignored, so a twelfth digit key press does nothing.
     */
    private fun setPhone(str: String) {
        if (str.length <= 11) {
            phoneNumber = str
            mPhone.text = formatPhone(phoneNumber)
            onPhoneChanged(str)
            isInitialPhone = false
        }
    }

    private fun onPhoneChanged(str: String) {
        updateContainerVisibility(str.isNotEmpty())
        searchPhone(str)
    }

    private fun searchPhone(str: String) {
        searchJob?.cancel()
        // Cancelling before launching means only the last input within a 500 ms window reaches
        // handleSearchPhone. lifecycleScope cancels the job when the fragment is destroyed.
        searchJob = lifecycleScope.launch {
            // Wait for typing to settle before searching
            delay(500)
            handleSearchPhone(str)
        }
    }

    private fun callPhone(phone: String, customerId: Long?) {
        // An invalid number shows the hint toast without requesting any permission.
        if (phone.isPhone()) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.CALL_PHONE)
                    .onGranted { dialPhone(phone, customerId, it) }
                    .onDenied { dialAfterPermissionCheck(phone, customerId, it) }
                    .start()
        } else {
            ToastUtil2.show(this, R.string.br_m_insurance_add_meet_submit_phone_hint)
        }
    }

    private fun appendDigit(index: Int) {
        setPhone(phoneNumber + index)
    }

    private fun dialPhone(phone: String, customerId: Long?, list: List<String>) {
        context?.let {
            InsurancePhoneHelper.callPhone(it, phone, customerId, enabled = true)
            setPhone("")
            EventTracker.trackEventMap(100421, mapOf("type" to "1"))
        }
    }

    private fun dialAfterPermissionCheck(phone: String, customerId: Long?, list: List<String>) {
        // Dialing still goes ahead when call-log or call permission is refused, as long as
        // READ_PHONE_STATE is not in the denied list.
        if (!list.contains(Manifest.permission.READ_PHONE_STATE)) {
            context?.let {
                InsurancePhoneHelper.callPhone(it, phone, customerId, enabled = true)
                setPhone("")
                EventTracker.trackEventMap(100421, mapOf("type" to "1"))
            }
        } else {
            ToastUtil2.show(this, R.string.br_m_insurance_phone_permissions_tip)
        }
    }

    /**
     * Matching is plain substring containment, so digits typed anywhere in a stored phone match.
     */
    private suspend fun handleSearchPhone(str: String) {
        withContext(Dispatchers.IO) {
            val searchResult = ArrayList<CustomerDialEntity>()
            // Input shorter than three characters produces an empty result, which hides the list.
            if (str.length >= 3) {
                for (customer in TotalCustomerHelper.customers) {
                    // One customer can yield several entries: one for the main phone, plus one per
                    // matching remark phone, with the flag set to true for the remark entries.
                    if (customer.phone?.contains(str) == true)
                        searchResult.add(CustomerDialEntity(customer, customer.phone, false))

                    customer.remarkPhoneList?.forEach {
                        if (it.contains(str))
                            searchResult.add(CustomerDialEntity(customer, it, true))
                    }
                }
            }

            // If a newer input cancelled this job during the scan, the stale results are dropped
            // instead of shown.
            if (isActive) showResult(searchResult)
        }
    }

    private suspend fun showResult(result: List<CustomerDialEntity>) {
        withContext(Dispatchers.Main) {
            val isEmpty = result.isEmpty()
            mRecyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
            // The add-customer button appears only when nothing matched and a full 11-digit number
            // is typed.
            mAddCustomer.visibility = if (isEmpty && phoneNumber.length == 11) View.VISIBLE else View.GONE
            if (!isEmpty) {
                (mRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)

                // The diff runs against the old items before they are replaced. An empty result
                // leaves the adapter items as they were and only hides the list.
                val diffResult = DiffUtil.calculateDiff(CustomerDialAdapter.DiffCallback(mAdapter.items, result))
                diffResult.dispatchUpdatesTo(mAdapter)
                mAdapter.items = result
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity<*>)?.titleBarView?.let {
            it.setActionText("")
            it.hideNewViews()
        }
    }
}
