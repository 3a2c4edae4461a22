/*
 * Loads locally stored messages for a message list view. refreshMessages shows a progress dialog
 * and hands loadMessages to a background executor. That executor reads the available messages and
 * posts them to the UI thread for display. After posting, it clears deleted messages at most once
 * per day, tracked by a date string kept in key-value storage.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.R
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.MainApplication
import com.ralnevex.insurance.customer.KeyValueStore as SpStore

/**
 * 消息列表 Presenter
 */
class MessageListPresenter(view: MessageListView) : BasePresenter<Any?, MessageListView>(view) {

    override fun onLoaded(data: Any?) {}

    override fun onError(code: Int, message: String?) {}

    override fun onDetached() {}

    /** 加载消息列表 */
    fun refreshMessages() {
        view?.let {
            it.showProgressDialog()
        }

        TaskExecutor2.getInstance().execute {
            loadMessages()
        }
    }

    private fun loadMessages() {
        val messages: List<ParcelableRecord> = LocalStore.getInstance().availableMessages
        // The list is read off the UI thread, but view updates are posted back to it, since
        // Android views may only be touched there.
        UiDispatcher.runOnUiThread {
            showMessages(messages)
        }

        val currentDate = DateFormatUtils.formatNow(DateFormatUtils.date.get())
        val lastDeleteDate = SpStore.getDefault().getString("sp_delete_message_flag", "")
        // The new date is stored before clearing, so later refreshes on the same day skip the
        // clear.
        if (lastDeleteDate != currentDate) {
            SpStore.getDefault().putString("sp_delete_message_flag", currentDate)
            LocalStore.getInstance().clearDeleted()
        }
    }

    private fun showMessages(list: List<ParcelableRecord>) {
        view?.let { v ->
            v.dismissLoading()
            v.dismissNetError()

            // An empty list shows the empty-state image and text instead of the list.
            if (list.isNotEmpty()) {
                v.showMessages(list)
            } else {
                v.showEmptyView(R.mipmap.br_pager_no_data_msg, MainApplication.getApplication().getString(R.string.br_no_message))
            }
        }
    }

}
