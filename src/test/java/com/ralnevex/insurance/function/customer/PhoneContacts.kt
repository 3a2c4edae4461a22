package com.ralnevex.insurance.function.customer

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.activity.CustomerManageActivity
import com.ralnevex.insurance.function.customer.main.activity.LocalContactActivity
import com.ralnevex.main.function.main.activity.MainActivity
import me.yokeyword.indexablerv.IndexableLayout
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The phone's contacts (the contacts provider's raw contacts and data table, one data row per name
 * or number) and the customer screens' steps that the customer tests share: open the customer
 * list, import contacts.
 */
object PhoneContacts {
    class Provider : ContentProvider() {
        private val db = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT)")
            execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, account_type TEXT, account_name TEXT)")
        }
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            db.query(uri.pathSegments[0], projection, selection, args, null, null, order)
        override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, db.insert(uri.pathSegments[0], "_id", values).toString())
        override fun getType(uri: Uri): String? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) =
            db.update(uri.pathSegments[0], values, selection, args)
        /** A raw contact deleted takes its data rows with it. */
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = db.delete(uri.pathSegments[0], selection, args)
            .also { db.delete("data", "raw_contact_id NOT IN (SELECT _id FROM raw_contacts)", null) }
    }

    /** The phone holds these contacts (name to number), readable by the app. */
    fun put(vararg contacts: Pair<String, String>) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS")
        Robolectric.setupContentProvider(Provider::class.java, ContactsContract.AUTHORITY)
        contacts.forEach { (name, number) ->
            val raw = ContentUris.parseId(app.contentResolver.insert(ContactsContract.RawContacts.CONTENT_URI, ContentValues())!!)
            for ((type, value) in listOf(StructuredName.CONTENT_ITEM_TYPE to name, Phone.CONTENT_ITEM_TYPE to number)) {
                app.contentResolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
                    put(ContactsContract.Data.RAW_CONTACT_ID, raw); put(ContactsContract.Data.MIMETYPE, type); put(ContactsContract.Data.DATA1, value)
                })
            }
        }
    }

    private var pushes = 0

    /**
     * The customer screen, its first sync done, opened as a user reaches it: a tapped notice of the
     * pending visits (a push of target 30, its skipSource "AI_visit_record_untreated") opens the
     * home, which hands the route to the insurance module; that opens the screen on its visit
     * records with the bottom tabs hidden, and a swipe of its pager brings the customer list.
     */
    fun openCustomers(@Suppress("UNUSED_PARAMETER") home: Activity): CustomerManageActivity =
        (openByNotice("AI_visit_record_untreated") as CustomerManageActivity).also { swipe(it, 0) }

    /**
     * A tapped notice of target 30 (its [skipSource] and [jumpData]): the home it opens hands the
     * route on; the screen that opens, shown.
     */
    fun openByNotice(skipSource: String, jumpData: String? = null): Activity {
        AppHost.passOver(MainActivity::class.java)
        val resource = JSONObject().put("summary", "您有新的客户消息").put("extra", JSONObject().put("skipSource", skipSource).put("jumpData", jumpData))
        AppHost.tapPush("""{"msg_id":"customer${++pushes}","display_type":"notification","body":{"title":"客户","text":"您有新的客户消息"}}""",
            JSONObject().put("channel", 2).put("target", 30).put("resouce", resource).toString())
        val route = Robolectric.buildActivity(MainActivity::class.java, AppHost.awaitStarted { it.component?.className == MainActivity::class.java.name }).setup().get()
        repeat(200) { if (shadowOf(route).peekNextStartedActivity() == null) { AppHost.settle(); Thread.sleep(20) } }
        return AppHost.next(route).also { AppHost.settle() }
    }

    /**
     * The customer screen's pager swiped to [page] (0 the list, 1 the dial pad, 2 the visit
     * records), as its tabs are hidden in the mode the notice opens; the swipe ends on the page.
     */
    fun swipe(customers: CustomerManageActivity, page: Int) {
        customers.findViewById<ViewPager>(R.id.viewPager).setCurrentItem(page, false)
        AppHost.settle()
    }

    /** Customers > title action > "from the phone's contacts": the contact list. */
    fun openContacts(customers: CustomerManageActivity): LocalContactActivity {
        tap(customers.titleBarView.titleActionView!!)
        tap(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.rl_contact_local))
        await { shadowOf(customers).peekNextStartedActivity() != null }
        return AppHost.next(customers) as LocalContactActivity
    }

    /**
     * The start for a customer job: [contacts] on the phone, the agent signed in, the customer
     * screen opened and every contact imported as a customer; back on the customer list.
     */
    fun customersOf(vararg contacts: Pair<String, String>, home: Activity? = null): CustomerManageActivity {
        put(*contacts)
        val customers = openCustomers(home ?: AppHost.signIn())
        val list = openContacts(customers)
        importAll(list)
        list.finish()
        AppHost.settle()
        return customers
    }

    /** The only customer of the list tapped: its detail, with the server's record. */
    fun openDetail(customers: CustomerManageActivity): Activity {
        tap(rows(customers.findViewById(R.id.indexableLayout)).single())
        return AppHost.next(customers).also { AppHost.settle() }
    }

    /** "Choose", "select all", "import"; back on the customer list once it is done. */
    fun importAll(contacts: LocalContactActivity) {
        rows(contacts.findViewById(R.id.indexableLayout))
        tap(contacts.titleBarView.titleActionView!!)
        tap(contacts.findViewById(com.ralnevex.common.R.id.tv_videohistory_selectall))
        tap(contacts.findViewById(com.ralnevex.common.R.id.tv_videohistory_delete))
        AppHost.settle()
    }

    /** The rows of [list] that the user sees, its window laid out (none while the list itself doesn't show). */
    fun shown(list: ViewGroup): List<View> =
        if (runCatching { AppHost.laidOut(list) }.isFailure) emptyList()
        else (0 until list.childCount).map { list.getChildAt(it) }.filter(AppHost::shows)

    fun names(rows: List<View>) = rows.map { it.findViewById<TextView>(R.id.tv_name).text.toString() }

    fun await(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!what()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            AppHost.idle(); Thread.sleep(20)
        }
    }

    /** The rows of an index list (title rows left out) that the user sees, once they are shown (see [AppHost.laidOut]). */
    fun rows(list: IndexableLayout): List<View> {
        var rows = emptyList<View>()
        await {
            rows = shown(list.recyclerView).filter { it.findViewById<View>(R.id.tv_name) != null }
            rows.isNotEmpty()
        }
        return rows
    }
}
