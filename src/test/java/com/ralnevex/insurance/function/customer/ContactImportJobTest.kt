package com.ralnevex.insurance.function.customer

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.view.View
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerEntity
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.insurance.function.customer.main.activity.CustomerManageActivity
import com.ralnevex.insurance.function.customer.main.activity.LocalContactActivity
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import com.ralnevex.main.function.main.activity.MainActivity
import me.yokeyword.indexablerv.IndexableLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class ContactImportJobTest {
    /** The phone's contacts: the rows of the contacts provider's data table (one per name or number). */
    class DeviceContacts : ContentProvider() {
        private val db = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT)")
        }
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            db.query("data", projection, selection, args, null, null, order)
        override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, db.insert("data", null, values).toString())
        override fun getType(uri: Uri): String? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun thePhonesContactsAreListedMarkedWhenAlreadyCustomersAndTheirImportFailsWithoutAServer() {
        UserManager.updateUserFromJson("""{"uid":7,"phone":"13800000000","token":"t","appActivateStatus":0}""", 2)
        UserManager.saveUser(false)
        KeyValueStore.getDefault().putBoolean("app_first", false)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS")
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        listOf(Triple(1, StructuredName.CONTENT_ITEM_TYPE, "王芳"), Triple(1, Phone.CONTENT_ITEM_TYPE, "+86 139-0000-0001"),
            Triple(2, StructuredName.CONTENT_ITEM_TYPE, "李雷"), Triple(2, Phone.CONTENT_ITEM_TYPE, "139 0000 0002"),
            Triple(3, StructuredName.CONTENT_ITEM_TYPE, "前台"), Triple(3, Phone.CONTENT_ITEM_TYPE, "010-8888"))
            .forEach { (raw, type, value) ->
                app.contentResolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
                    put(ContactsContract.Data.RAW_CONTACT_ID, raw); put(ContactsContract.Data.MIMETYPE, type); put(ContactsContract.Data.DATA1, value)
                })
            }
        val welcome = AppHost.launch().get()
        (ShadowDialog.getLatestDialog() as MessageDialog).findViewById<View>(com.ralnevex.common.R.id.bt_dialog_ok).performClick()
        idle()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
        idle()
        // One of them is already a customer, kept on the phone by an earlier customer sync.
        AnswerDatabase.insertBatch(listOf(CustomerEntity().apply { customerId = 55; name = "李雷"; phone = "13900000002" }))

        // Customers > title action > "from the phone's contacts": the permission is checked, then the list opens.
        GsInsuranceFunctionsJumpHelper.jump(main, GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_CUSTOMER.value, null)
        val customers = Robolectric.buildActivity(CustomerManageActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        customers.titleBarView.titleActionView!!.performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.rl_contact_local).performClick()
        val contacts = Robolectric.buildActivity(LocalContactActivity::class.java, awaitStarted(customers)).setup().get()
        val list = contacts.findViewById<IndexableLayout>(R.id.indexableLayout)
        val names = awaitRows(list)
        // Numbers are kept as 11-digit mobile numbers; a contact with none of those is left out.
        assertEquals(listOf("李雷", "王芳"), names.map { it.findViewById<TextView>(R.id.tv_name).text.toString() })
        assertEquals(listOf(R.string.br_m_insurance_contact_state_2, R.string.br_m_insurance_contact_state_1).map { contacts.getString(it) },
            names.map { it.findViewById<TextView>(R.id.tv_state).text.toString() })

        // "Choose", check both, import: the import needs the server, the app says it failed.
        ClickGuard.reset(); contacts.titleBarView.titleActionView!!.performClick(); idle()
        awaitRows(list).forEach { ClickGuard.reset(); it.performClick(); idle() }
        val import = contacts.findViewById<TextView>(com.ralnevex.common.R.id.tv_videohistory_delete)
        assertEquals(String.format(contacts.getString(R.string.br_m_insurance_contact_import_num), 2), import.text.toString())
        ClickGuard.reset(); import.performClick()
        val failed = contacts.getString(R.string.br_m_insurance_contact_import_error)
        await { ShadowToast.showedToast(failed) }
    }

    private fun await(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!what()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            idle(); Thread.sleep(20)
        }
    }

    private fun awaitStarted(from: Activity): Intent {
        var intent: Intent? = null
        await { intent = shadowOf(from).nextStartedActivity; intent != null }
        return intent!!
    }

    /** The contact rows of the index list (title rows left out), once they are shown. */
    private fun awaitRows(list: IndexableLayout): List<View> {
        var rows = emptyList<View>()
        await {
            list.recyclerView.measure(0, 0); list.recyclerView.layout(0, 0, 1080, 1920)
            rows = (0 until list.recyclerView.childCount).map { list.recyclerView.getChildAt(it) }.filter { it.findViewById<View>(R.id.tv_name) != null }
            rows.isNotEmpty()
        }
        return rows
    }
}
