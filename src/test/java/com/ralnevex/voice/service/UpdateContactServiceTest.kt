/*
 * Registers an in-memory contacts provider whose rows the test edits directly, then calls
 * UpdateContactService.syncContacts twice. Each report the service posts on the default EventBus
 * is collected as a pair of raw contact id and code. The first sync has no earlier state to
 * compare with; the second runs after one contact is deleted, one is changed and one is added.
 */
package com.ralnevex.voice.service

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import com.ralnevex.insurance.customer.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The report of changed contacts: 11054 for a new or changed contact, 11055 for a deleted one.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateContactServiceTest {
    /** The phone's contacts: the rows of the contacts provider's data table. */
    class DeviceContacts : ContentProvider() {
        /**
         * An in-memory SQLite database with only the columns a data row needs here. Name and phone
         * both go in data1, and mimetype tells them apart.
         */
        val db: SQLiteDatabase = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT)")
        }
        override fun onCreate() = true
        /**
         * The uri is ignored: selection, arguments and order are passed straight to the one table,
         * so every contacts uri the service queries reads the same rows.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            db.query("data", projection, selection, args, null, null, order)
        /**
         * Writes through the resolver do nothing and report zero rows. The test changes contacts
         * only through db.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun getType(uri: Uri): String? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

        /**
         * One contact is two rows sharing raw_contact_id: a StructuredName row and a Phone row.
         */
        fun add(raw: Int, name: String, phone: String) {
            listOf(StructuredName.CONTENT_ITEM_TYPE to name, Phone.CONTENT_ITEM_TYPE to phone).forEach { (type, value) ->
                db.insert("data", null, ContentValues().apply { put("raw_contact_id", raw); put("mimetype", type); put("data1", value) })
            }
        }
    }

    class Reports {
        val seen = mutableListOf<Pair<Long, Int>>()
        /**
         * The message carries the raw contact id as a Long in obj and the report code in what. A
         * report without a message fails the test with a NullPointerException.
         */
        @Subscribe fun on(event: MessageEvent) { seen += (event.message!!.obj as Long) to event.message.what }
    }

    @Test
    fun theFirstSyncReportsEveryContactAndTheNextOnlyTheChangedNewAndDeletedOnes() {
        // Registers the provider under ContactsContract.AUTHORITY, so queries the service makes on
        // that authority reach these rows.
        val contacts = Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        contacts.add(1, "王芳", "13900000001"); contacts.add(2, "李雷", "13900000002"); contacts.add(4, "前台", "13900000004")
        val service = Robolectric.buildService(UpdateContactService::class.java).get()
        val reports = Reports().also { EventBus.getDefault().register(it) }

        service.syncContacts()
        // With nothing synced before, every contact is reported as new, in raw id order 1, 2, 4.
        assertEquals(listOf(1L to 11054, 2L to 11054, 4L to 11054), reports.seen)

        reports.seen.clear()
        // Contact 1 loses both of its rows, contact 2 gets a new phone number and contact 3 is
        // added. The expected order lists changed and new contacts by id first and the deletion
        // last.
        contacts.db.delete("data", "raw_contact_id = 1", null)
        contacts.db.execSQL("UPDATE data SET data1 = '13900000022' WHERE data1 = '13900000002'")
        contacts.add(3, "韩梅梅", "13900000003")
        service.syncContacts()
        // Contact 4 is unchanged and not reported.
        assertEquals(listOf(2L to 11054, 3L to 11054, 1L to 11055), reports.seen)
    }
}
