package com.ralnevex.insurance.function.customer

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.view.View
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.activity.CustomerManageActivity
import com.ralnevex.insurance.function.customer.main.activity.LocalContactActivity
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import me.yokeyword.indexablerv.IndexableLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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

    @Test
    fun theChosenContactsBecomeCustomersOnTheServerAndShowInTheCustomerList() {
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
        val home = AppHost.signIn()

        // Customers > title action > "from the phone's contacts": the phone's mobiles, none a customer yet.
        GsInsuranceFunctionsJumpHelper.jump(home, GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_CUSTOMER.value, null)
        val customers = AppHost.next(home) as CustomerManageActivity
        AppHost.settle()
        tap(customers.titleBarView.titleActionView!!)
        tap(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.rl_contact_local))
        val contacts = awaitNext(customers) as LocalContactActivity
        val list = contacts.findViewById<IndexableLayout>(R.id.indexableLayout)
        assertEquals(listOf("李雷", "王芳"), names(awaitRows(list)))
        assertEquals(List(2) { contacts.getString(R.string.br_m_insurance_contact_state_1) },
            awaitRows(list).map { it.findViewById<TextView>(R.id.tv_state).text.toString() })

        // "Choose", check both, import: the server keeps them as customers and the rows say so.
        tap(contacts.titleBarView.titleActionView!!)
        awaitRows(list).forEach { tap(it) }
        tap(contacts.findViewById(com.ralnevex.common.R.id.tv_videohistory_delete))
        AppHost.settle()
        assertEquals(List(2) { contacts.getString(R.string.br_m_insurance_contact_state_2) },
            awaitRows(list).map { it.findViewById<TextView>(R.id.tv_state).text.toString() })

        // Back on the customer list, both are there.
        contacts.finish()
        AppHost.settle()
        val customerList = customers.findViewById<IndexableLayout>(R.id.indexableLayout)
        assertEquals(listOf("李雷", "王芳"), names(awaitRows(customerList)))
    }

    private fun names(rows: List<View>) = rows.map { it.findViewById<TextView>(R.id.tv_name).text.toString() }

    private fun await(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!what()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            AppHost.idle(); Thread.sleep(20)
        }
    }

    private fun awaitNext(from: Activity): Activity {
        await { shadowOf(from).peekNextStartedActivity() != null }
        return AppHost.next(from)
    }

    /** The rows of the index list (title rows left out), once they are shown. */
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
