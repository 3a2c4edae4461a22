/*
 * Creates locally generated messages as Contact records in LocalStore and decides what happens
 * when a message is tapped. The schedule methods hand store work to TaskExecutor so it runs off
 * the caller's thread. The touch-warning and login checks compare the string from
 * DateHelper.formatNow with a date saved in SharedStore, so their work runs only when that string
 * has changed. handleMessageClick checks the network, then matches the type string to one action:
 * an activity, a URL, a dialog, a fetched article page or nothing. Most actions also log tracking
 * event 100170 with the type.
 */
package com.ralnevex.insurance.customer

import com.evtelin.EventTracker as DataUploadManager
import com.util.DateFormatUtils as DateHelper
import com.ralnevex.insurance.customer.CollectionUtils as ListHelper
import com.ralnevex.insurance.customer.KeyValueStore as SharedStore
import com.ralnevex.insurance.customer.TaskExecutor2 as TaskExecutor
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerManageActivity
import com.ralnevex.insurance.function.gsmessage.activity.GSMessageActivity
import com.ralnevex.insurance.function.hallofhonor.activity.HallOfHonorActivity
import com.ralnevex.insurance.function.hallofhonor.activity.PersonalReportActivity
import com.ralnevex.insurance.function.main.activity.ActivationExcepActivity
import com.ralnevex.insurance.function.main.fragment.ActivationExceptionDialogFragment
import com.ralnevex.insurance.function.starlist.activity.StarListActivity
import com.ralnevex.insurance.function.visit.activity.HistoryForwardingActivity
import com.ralnevex.insurance.function.visit.activity.InsuranceWebActivity

/**
 * Holds no fields of its own; the only state it reads or writes is LocalStore's records and two
 * SharedStore date keys.
 */
object LocalMessageHelper {

    /**
     * 创建登录消息
     */
    fun scheduleLoginMessages() {
        TaskExecutor.getInstance().execute {
            insertLoginMessages()
        }
    }

    /**
     * 创建认证消息
     */
    fun scheduleCertificationMessages() {
        TaskExecutor.getInstance().execute {
            insertCertificationMessages()
        }
    }

    /**
     * 清空本地消息
     */
    fun scheduleClearMessages() {
        TaskExecutor.getInstance().execute {
            clearLocalMessages()
        }
    }

    /**
     * Work is skipped when the saved touch-warning date equals the current formatted date. That
     * key is written only after a successful insert in insertTouchWarning, so a failed insert
     * leaves the date unchanged and a later call schedules it again.
     */
    fun scheduleTouchWarning() {
        val todayStr = DateHelper.formatNow(DateHelper.date.get())
        val touchDate = SharedStore.getDefault().getString("sp_insurance_message_touch_warning_date", "")
        if (todayStr != touchDate) {
            // The date comparison runs on the caller's thread, while the insert and the date write
            // run later on the executor.
            TaskExecutor.getInstance().execute {
                insertTouchWarning()
            }
        }
    }

    /**
     * Any exception from clearContacts is caught and printed, so a store failure is not passed to
     * the executor.
     */
    private fun clearLocalMessages() {
        try {
            LocalStore.getInstance().clearContacts()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The network check comes first, so no branch runs and nothing is tracked while offline. Each
     * branch compares type with one Contact constant, and the first match wins. Screen launches
     * set FLAG_ACTIVITY_NEW_TASK because Android needs it to start an activity from a Context that
     * is not an Activity; CLEAR_TOP reuses an existing instance in the task.
     */
    fun handleMessageClick(context: Context, type: String, groupId: Long?, progressDismiss: ProgressView? = null, error503: Boolean = false,
                           visitBannerUrl: String? = null, exception: ActivationException? = null) {
        if (!NetworkHelper.isNetworkAvailable(InsuranceApplication.application)) {
            ToastHelper.showNoNetwork()
            return
        }
        if (type == Contact.TYPE_CUSTOMER_DETAIL) {
            // With a null groupId no screen opens, but the event is still tracked.
            if (groupId != null) CustomerDetailActivity.startForNicknameAdd(context, groupId, progressView = progressDismiss, fromMessage = true)
            DataUploadManager.trackEventMap(100170, JsonUtil.toJson("type" to type))
        } else if (type == Contact.TYPE_CUSTOMER_MANAGE) {
            val intent = CustomerManageActivity.createIntent(context)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
            DataUploadManager.trackEventMap(100170, JsonUtil.toJson("type" to type))
        } else if (type == Contact.TYPE_CUSTOMER_MANAGE_2) {
            val intent = CustomerManageActivity.createIntent(context)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
            DataUploadManager.trackEventMap(100170, JsonUtil.toJson("type" to type))
        } else if (type == Contact.TYPE_CUSTOMER_MANAGE_3) {
            val intent = CustomerManageActivity.createIntent(context)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
            DataUploadManager.trackEventMap(100170, JsonUtil.toJson("type" to type))
        } else if (type == Contact.TYPE_CUSTOMER_MANAGE_4) {
            val intent = CustomerManageActivity.createIntent(context)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
            DataUploadManager.trackEventMap(100170, JsonUtil.toJson("type" to type))
        } else if (type == Contact.TYPE_CUSTOMER_MANAGE_5) {
            val intent = CustomerManageActivity.createIntent(context)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
            DataUploadManager.trackEventMap(100170, JsonUtil.toJson("type" to type))
        } else if (type == Contact.TYPE_VISIT_ARTICLE) {
            // openMessageWebPage runs its own network check and shows the progress view. The
            // tracking event is logged as soon as the request starts, before its result arrives.
            openMessageWebPage(context, progressDismiss)
            DataUploadManager.trackEventMap(100170, JsonUtil.toJson("type" to type))
        } else if (type == Contact.TYPE_HISTORY_FORWARDING) {
            val intent = HistoryForwardingActivity.createIntent(context)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
            DataUploadManager.trackEventMap(100170, JsonUtil.toJson("type" to type))
        } else if (type == Contact.TYPE_HISTORY_FORWARDING_2) {
            val intent = HistoryForwardingActivity.createIntent(context)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
            DataUploadManager.trackEventMap(100170, JsonUtil.toJson("type" to type))
        } else if (type == Contact.TYPE_CUSTOMER_MANAGE_6) {
            val intent = CustomerManageActivity.createIntent(context)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
            DataUploadManager.trackEventMap(100170, JsonUtil.toJson("type" to type))
        } else if (type == Contact.TYPE_LOCAL_MESSAGE) {
            // 本地生成的消息不跳转
        } else if (type == Contact.TYPE_HISTORY_FORWARDING_3) {
            val intent = HistoryForwardingActivity.createIntent(context)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
            DataUploadManager.trackEventMap(100170, JsonUtil.toJson("type" to type))
        } else if (type == Contact.TYPE_CUSTOMER_MANAGE_7) {
            val intent = CustomerManageActivity.createIntent(context)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
            DataUploadManager.trackEventMap(100170, JsonUtil.toJson("type" to type))
        } else if (type == Contact.TYPE_HALL_OF_HONOR){//精英荣耀
            val intent = HallOfHonorActivity.createIntent(context)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
            DataUploadManager.trackEventMap(100170, JsonUtil.toJson("type" to type))
        }else if (type == Contact.TYPE_STAR_LIST){//明星榜
            val intent = StarListActivity.createIntent(context)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
            DataUploadManager.trackEventMap(100170, JsonUtil.toJson("type" to type))
        } else if (type == Contact.TYPE_PERSONAL_REPORT){//成就报告
            val intent = PersonalReportActivity.createIntent(context)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
            DataUploadManager.trackEventMap(100170, JsonUtil.toJson("type" to type))
        } else if (type == Contact.TYPE_LINK){//消息链接跳转
            // The three link types act the same way. A null URL leaves the tap with no navigation
            // and no tracking event.
            if (visitBannerUrl != null) {
                WebNavigator.openUrl(context, visitBannerUrl)
                DataUploadManager.trackEventMap(100170, JsonUtil.toJson("type" to type))
            }
        } else if (type == Contact.TYPE_ACTIVATION_EXCEPTION){//激活异常
            // The single exception is wrapped in a list because both the dialog and the fallback
            // activity take a list. A FragmentActivity context gets the dialog in place. Any other
            // context, such as the application, gets ActivationExcepActivity in a new task.
            if (null != exception) {
                val list = arrayListOf<ActivationException>()
                list.add(exception)
                if (context is FragmentActivity) {
                    ActivationExceptionDialogFragment.show(context, list)
                } else {
                    val intent = ActivationExcepActivity.createIntent(context, list)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    context.startActivity(intent)
                }
                DataUploadManager.trackEventMap(100170, JsonUtil.toJson("type" to type))
            }
        } else if (type == Contact.TYPE_LINK_2){
            if (visitBannerUrl != null) {
                WebNavigator.openUrl(context, visitBannerUrl)
                DataUploadManager.trackEventMap(100170, JsonUtil.toJson("type" to type))
            }
        } else if (type == Contact.TYPE_LINK_3){
            if (visitBannerUrl != null) {
                WebNavigator.openUrl(context, visitBannerUrl)
                DataUploadManager.trackEventMap(100170, JsonUtil.toJson("type" to type))
            }
        } else if (type == Contact.TYPE_CUSTOMER_DETAIL_2){
            // This branch opens the detail screen but logs no tracking event.
            if (groupId != null) CustomerDetailActivity.startForNicknameAdd(context, groupId, progressView = progressDismiss, fromMessage = true)
        } else {
            // Unknown types fall through to here, and they only open the message screen when the
            // caller flags a 503 error.
            if (error503) {
                openGsMessage(context)
            }
        }
    }

    /**
     * Shared by handleMessageClick's fallback and any other caller. It always starts
     * GSMessageActivity in a new task, with CLEAR_TOP.
     */
    fun openGsMessage(context: Context) {
        val intent = Intent(context, GSMessageActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(intent)
    }

    /**
     * Runs on the executor from scheduleLoginCheck. The delete date is saved right after clearing
     * and before the refill, so scheduleLoginCheck will not schedule this again for the same date
     * even if saveAll fails.
     */
    private fun ensureLoginMessages() {
        LocalStore.getInstance().clearContacts()

        val todayStr = DateHelper.formatNow(DateHelper.date.get())
        SharedStore.getDefault().putString("sp_insurance_message_delete_date", todayStr)

        // At most three records are fetched. A null, empty or shorter result, for example two
        // records, triggers saving the three login messages. Three or more leaves the store as it
        // is.
        val contacts = LocalStore.getInstance().getContactsLimit(3)
        if (contacts.isNullOrEmpty()) {
            LocalStore.getInstance().saveAll(createLoginMessages())
        } else {
            if (contacts.size < 3) {
                LocalStore.getInstance().saveAll(createLoginMessages())
            }
        }
    }

    /**
     * The progress view is optional and is shown with empty text. Every success and error path
     * dismisses it before showing a toast or opening a page.
     */
    fun openMessageWebPage(context: Context, progressDismiss: ProgressView?) {
        if (!NetworkHelper.isNetworkAvailable(InsuranceApplication.application)) {
            ToastHelper.showNoNetwork()
            return
        }
        if (null != progressDismiss) {
            progressDismiss.showProgressDialog("")
        }
        // A response counts as usable only if it is non-null, reports isSuccess, and carries a
        // bannerArticle with a non-null url. Every other case ends in a toast.
        InsuranceApi.fetchTopVisitors(1, 1, object : ApiCallback<ApiResponse<VisitTopResponseEntity>>() {
            override fun onSuccess(response: ApiResponse<VisitTopResponseEntity>?) {
                progressDismiss?.dismissLoading()
                if (null != response && response.isSuccess) {
                    if (null != response.result?.bannerArticle) {
                        // The property chain is read again into a local val so that Kotlin can
                        // smart-cast article and check its url.
                        val article = response.result?.bannerArticle
                        if (article != null && article.url != null) {
                            // openMode is set to 0 on the fetched article object before it is
                            // passed to createArticleIntent.
                            article.openMode = 0
                            val intent = InsuranceWebActivity.createArticleIntent(context, article)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            context.startActivity(intent)
                        } else {
                            ToastHelper.showToast(R.string.br_m_insurance_data_error_please_try_again_later)
                        }
                    } else {
                        // When the server's message is null or empty, the generic data-error
                        // string resource is shown in its place.
                        if (!response.message.isNullOrEmpty()) {
                            ToastHelper.showToast(response.message)
                        } else {
                            ToastHelper.showToast(R.string.br_m_insurance_data_error_please_try_again_later)
                        }
                    }
                } else {
                    // This branch also covers a null response, because response?.message gives
                    // null and the generic error toast is shown.
                    if (!response?.message.isNullOrEmpty()) {
                        ToastHelper.showToast(response?.message)
                    } else {
                        ToastHelper.showToast(R.string.br_m_insurance_data_error_please_try_again_later)
                    }
                }
            }

            override fun onError(code: Int, message: String?) {
                progressDismiss?.dismissLoading()
                // An error with code 200 shows the server's message. Any other code is reported as
                // a network problem, whatever its message.
                if (code == 200) {
                    ToastHelper.showToast(message)
                } else {
                    ToastHelper.showNoNetwork()
                }
            }
        })
    }

    /**
     * 创建认证消息
     */
    private fun insertCertificationMessages() {
        // The message text goes in lastName and the type tag in firstName.
        val contact1 = Contact()
        // Each contact reads the clock again. Subtracting 10 and 20 keeps later contacts lower
        // unless 10 ms pass between reads. For example, reads at 1000, 1000 and 1001 give groupIds
        // 1000, 990 and 981.
        contact1.groupId = System.currentTimeMillis()
        contact1.lastName = InsuranceApplication.application.getString(R.string.br_m_insurance_gs_message_local_certification1)
        contact1.firstName = Contact.TYPE_LOCAL_MESSAGE

        val contact2 = Contact()
        contact2.groupId = System.currentTimeMillis() - 10
        contact2.lastName = InsuranceApplication.application.getString(R.string.br_m_insurance_gs_message_local_certification2)
        contact2.firstName = Contact.TYPE_LOCAL_MESSAGE

        val contact3 = Contact()
        contact3.groupId = System.currentTimeMillis() - 20
        contact3.lastName = InsuranceApplication.application.getString(R.string.br_m_insurance_gs_message_local_certification3)
        contact3.firstName = Contact.TYPE_LOCAL_MESSAGE

        val contacts = ListHelper.asList(contact1, contact2, contact3)
        // The three certification messages are added to whatever the store already holds; nothing
        // is cleared first.
        LocalStore.getInstance().saveAll(contacts)
    }

    /**
     * 插入登录消息
     */
    private fun insertLoginMessages() {
        // Appends a new set of login messages each time it runs, with no date gate and no
        // clearing.
        LocalStore.getInstance().saveAll(createLoginMessages())
    }

    /**
     * Public, and builds the list without touching the store. insertLoginMessages and
     * ensureLoginMessages each save its result. The groupIds come from the clock, so each call
     * gives new values, with the same spacing as in insertCertificationMessages.
     */
    fun createLoginMessages(): List<Contact> {
        val contact1 = Contact()
        contact1.groupId = System.currentTimeMillis()
        contact1.lastName = InsuranceApplication.application.getString(R.string.br_m_insurance_gs_message_local_login1)
        contact1.firstName = Contact.TYPE_LOCAL_MESSAGE

        val contact2 = Contact()
        contact2.groupId = System.currentTimeMillis() - 10
        contact2.lastName = InsuranceApplication.application.getString(R.string.br_m_insurance_gs_message_local_login2)
        contact2.firstName = Contact.TYPE_LOCAL_MESSAGE

        val contact3 = Contact()
        contact3.groupId = System.currentTimeMillis() - 20
        contact3.lastName = InsuranceApplication.application.getString(R.string.br_m_insurance_gs_message_local_login3)
        contact3.firstName = Contact.TYPE_LOCAL_MESSAGE

        return ListHelper.asList(contact1, contact2, contact3)
    }

    /**
     * 触点提醒
     */
    private fun insertTouchWarning() {
        // Only a single contact is created, and it is tagged TYPE_TOUCH_WARNING rather than
        // TYPE_LOCAL_MESSAGE, so handleMessageClick does not treat it as a no-op local message.
        val contact = Contact()
        contact.groupId = System.currentTimeMillis()
        contact.lastName = InsuranceApplication.application.getString(R.string.br_m_insurance_gs_message_local_touch_warning)
        contact.firstName = Contact.TYPE_TOUCH_WARNING
        // A return value above zero from insert counts as saved. Zero or a negative value leaves
        // the date key untouched.
        val saveSuccess = LocalStore.getInstance().insert(contact) > 0
        if (saveSuccess) {
            val todayStr = DateHelper.formatNow(DateHelper.date.get())
            SharedStore.getDefault().putString("sp_insurance_message_touch_warning_date", todayStr)
        }
    }

    /**
     * Uses the delete-date key, which ensureLoginMessages writes. A missing key reads as the
     * default, so the first call schedules the refill.
     */
    fun scheduleLoginCheck() {
        val todayStr = DateHelper.formatNow(DateHelper.date.get())
        val deleteDate = SharedStore.getDefault().getString("sp_insurance_message_delete_date", "")
        if (todayStr != deleteDate) {
            TaskExecutor.getInstance().execute {
                ensureLoginMessages()
            }
        }
    }
}
