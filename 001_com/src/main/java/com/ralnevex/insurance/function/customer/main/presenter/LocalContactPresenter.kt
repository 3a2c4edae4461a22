package com.ralnevex.insurance.function.customer.main.presenter

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.BatchNumEntity
import com.ralnevex.insurance.customer.ContactCheckResultEntity
import com.ralnevex.insurance.customer.ContactUploadResultEntity
import com.ralnevex.insurance.customer.CustomerEntity2
import com.ralnevex.insurance.customer.CustomerItem as ContactItem
import com.ralnevex.insurance.customer.SpUtils
import com.ralnevex.insurance.customer.TalkView
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.function.main.service.SyncTaskService

/**
 * 通讯录导入页 presenter: keeps the contacts the agent checked, imports them in batches under one
 * batch number (progress reported to the view, pausable while the interrupt dialog is open), and
 * checks a contact that is already a customer before its detail page opens.
 */
class LocalContactPresenter(view: TalkView) : BasePresenter<Any?, TalkView?>(view) {

    private val selected = ArrayList<ContactItem>()
    private val pending = ArrayList<ContactItem>()
    private var batchNumber: String? = null
    private var total = 0
    private var sent = 0
    private var paused = false
    private var sending = false

    fun addContact(item: ContactItem) {
        if (!selected.contains(item)) selected.add(item)
    }

    fun removeContact(item: ContactItem) {
        selected.remove(item)
    }

    /** Drops the selection and whatever of an import is still unsent. */
    fun clearSelection() {
        selected.clear()
        pending.clear()
        sending = false
    }

    /** Pauses the import: the batch in flight finishes, the next one waits for resume(). */
    fun stop() {
        paused = true
    }

    fun resume() {
        paused = false
        if (!sending && pending.isNotEmpty()) sendNextBatch()
    }

    /** Imports the checked contacts: a batch number first, then the contacts batch by batch. */
    fun startImport() {
        if (selected.isEmpty() || sending) return
        pending.clear()
        pending.addAll(selected)
        total = pending.size
        sent = 0
        paused = false
        sending = true
        view?.showEmptyState()
        view?.removeItem(total)
        ApiClient.getContactsBatch(object : ApiCallback<ApiResponse<BatchNumEntity>>() {
            override fun onSuccess(response: ApiResponse<BatchNumEntity>?) {
                val number = response?.result?.batchNumber
                if (response?.isSuccess == true && !number.isNullOrEmpty()) {
                    batchNumber = number
                    sending = false
                    // The upload has begun: SyncTaskService reports its result once it is done.
                    SpUtils.getDefault().putBoolean(SyncTaskService.SP_CONTACT_UPLOAD_BEGIN_FLAG, true)
                    if (!paused) sendNextBatch()
                } else {
                    onError(200, response?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                failImport()
            }
        })
    }

    private fun sendNextBatch() {
        val number = batchNumber ?: return
        if (pending.isEmpty()) return
        val batch = ArrayList(pending.take(BATCH_SIZE))
        sending = true
        val contacts = batch.map { item ->
            CustomerEntity2(item.getRawName(), item.getPhone()).apply { items.addAll(item.getPhones()) }
        }
        ApiClient.importContacts(object : ApiCallback<ApiResponse<ContactUploadResultEntity>>() {
            override fun onSuccess(response: ApiResponse<ContactUploadResultEntity>?) {
                if (response?.isSuccess != true) {
                    onError(200, response?.message)
                    return
                }
                // The selection was cleared meanwhile (import cancelled): nothing more to do.
                if (!sending) return
                sending = false
                pending.removeAll(batch.toSet())
                sent += batch.size
                response.result?.getCount()?.let { view?.showTalkItems(it) }
                view?.notifyItemRange(sent, total)
                if (pending.isEmpty()) {
                    view?.onImportFinished()
                } else if (!paused) {
                    sendNextBatch()
                }
            }

            override fun onError(code: Int, message: String?) {
                failImport()
            }
        }, contacts, number)
    }

    private fun failImport() {
        sending = false
        pending.clear()
        view?.onImportError()
    }

    /**
     * Checks a contact that is already a customer; the view then opens the customer (an id came
     * back) or clears the contact's customer mark (none did).
     */
    fun updateContactInfo(item: ContactItem, position: Int, isSearchPart: Boolean) {
        val customerId = item.getCustomerId() ?: return
        ApiClient.getContactDetailPre(customerId, item.getPhone().orEmpty(),
            object : ApiCallback<ApiResponse<ContactCheckResultEntity>>() {
                override fun onSuccess(response: ApiResponse<ContactCheckResultEntity>?) {
                    if (response?.isSuccess == true) {
                        view?.updateAnswer(response.result?.customerId, item, position, isSearchPart)
                    } else {
                        onError(200, response?.message)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    if (code == 200 && !message.isNullOrEmpty()) ToastUtil.showToast(message) else ToastUtil.showDefault()
                }
            })
    }

    companion object {
        /** Contacts sent per import request. */
        private const val BATCH_SIZE = 100
    }
}
