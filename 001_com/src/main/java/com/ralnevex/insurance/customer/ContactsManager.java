/*
 * Reading walks the Data table in raw contact order, so consecutive rows with the same raw id fold
 * into one ContactRecord, and each mime type's columns fill one field of it. Writing builds one
 * batch: the raw contact insert comes first, and every data row back-references its id at batch
 * index 0. Replacing is an insert followed by a delete of the old id, so the contact moves to a
 * new raw id. The last kept read is a shared static list, swapped whole under the class lock and
 * copied out to callers.
 */
package com.ralnevex.insurance.customer;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's contacts as ContactRecords, one per raw contact (its id is the raw contact id): read
 * (loadContacts, keeping the last read for getAllContacts), added, replaced and deleted for the
 * voice commands.
 */
public final class ContactsManager {
    /**
     * Never mutated in place, only replaced by a new list under the ContactsManager.class lock,
     * which is also what getAllContacts synchronizes on.
     */
    private static List<ContactRecord> lastLoaded = new ArrayList<>();

    private ContactsManager() {
    }

    /** The contacts as the last loadContacts(context, true) read them (none before that). */
    public static synchronized List<ContactRecord> getAllContacts(Context context) {
        // The copy lets callers change their list without touching the shared one.
        return new ArrayList<>(lastLoaded);
    }

    /** Reads every contact; keep makes this read the one getAllContacts returns. */
    public static List<ContactRecord> loadContacts(Context context, boolean keep) {
        // A LinkedHashMap keeps the records in the order of the query, which is sorted by
        // RAW_CONTACT_ID.
        Map<Long, ContactRecord> records = new LinkedHashMap<>();
        // Cursor index 0 is the raw id, 1 the mime type, and 2 to 6 are DATA1 to DATA5, so
        // getString(3) reads DATA2, and so on.
        String[] projection = {Data.RAW_CONTACT_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3, Data.DATA4,
                Data.DATA5};
        // try-with-resources closes the cursor; a null cursor simply yields no rows.
        try (Cursor cursor = context.getContentResolver().query(Data.CONTENT_URI, projection, null, null,
                Data.RAW_CONTACT_ID)) {
            while (cursor != null && cursor.moveToNext()) {
                long rawId = cursor.getLong(0);
                ContactRecord record = records.get(rawId);
                if (record == null) {
                    record = new ContactRecord();
                    // The raw id is narrowed to int, the width that ContactRecord ids and
                    // deleteContact use.
                    record.setId((int) rawId);
                    records.put(rawId, record);
                }
                addRow(record, cursor.getString(1), cursor);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        List<ContactRecord> list = new ArrayList<>(records.values());
        for (ContactRecord record : list) {
            // Run only once every row has been added, so the hash covers the complete record.
            record.updateHash();
        }
        // With keep false the shared list stays as it was.
        if (keep) {
            synchronized (ContactsManager.class) {
                lastLoaded = new ArrayList<>(list);
            }
        }
        return list;
    }

    private static void addRow(ContactRecord record, String mimeType, Cursor cursor) {
        String data1 = cursor.getString(2);
        if (StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
            // DATA1 is the display name, DATA2 the given name, DATA3 the family name and DATA5 the
            // middle name, the same fields insertContact writes.
            record.addName(data1, cursor.getString(3), cursor.getString(4), cursor.getString(6));
        } else if (Nickname.CONTENT_ITEM_TYPE.equals(mimeType)) {
            record.addNickName(data1);
        } else if (Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
            // DATA2 is the type, DATA3 the label and DATA1 the number; the email and postal
            // branches use the same layout.
            record.addPhone(typeOf(cursor), cursor.getString(4), data1);
        } else if (Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
            record.addEmail(typeOf(cursor), cursor.getString(4), data1);
        } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimeType)) {
            record.addAddress(typeOf(cursor), cursor.getString(4), data1);
        } else if (Organization.CONTENT_ITEM_TYPE.equals(mimeType)) {
            // DATA4 of an organization row is the job title.
            record.addCompany(data1, cursor.getString(5));
        } else if (Im.CONTENT_ITEM_TYPE.equals(mimeType)) {
            // A null protocol becomes -1, which matches neither branch, so that row is dropped, as
            // is any protocol other than QQ or MSN. Rows of other mime types are ignored.
            int protocol = cursor.isNull(6) ? -1 : cursor.getInt(6);
            if (protocol == Im.PROTOCOL_QQ) {
                record.setQq(data1);
            } else if (protocol == Im.PROTOCOL_MSN) {
                record.setMsn(data1);
            }
        }
    }

    /** The TYPE column (DATA2) of a phone, email or address row. */
    private static int typeOf(Cursor cursor) {
        // A null type becomes 0, the custom type of the common data kinds.
        return cursor.isNull(3) ? 0 : cursor.getInt(3);
    }

    /** Adds the contact; its new raw contact id, or 0 when it could not be written. */
    public static long insertContact(Context context, ContactRecord record) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Null account type and name make a contact stored only on the device. This operation has
        // to stay first, because row() back-references index 0.
        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, null)
                .withValue(RawContacts.ACCOUNT_NAME, null)
                .build());
        // The first, last and middle name lists are indexed in step with names, so each must be at
        // least as long as names or this throws.
        for (int i = 0; i < record.getNames().size(); i++) {
            ops.add(row(StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(StructuredName.DISPLAY_NAME, record.getNames().get(i))
                    .withValue(StructuredName.GIVEN_NAME, record.getFirstNames().get(i))
                    .withValue(StructuredName.FAMILY_NAME, record.getLastNames().get(i))
                    .withValue(StructuredName.MIDDLE_NAME, record.getMiddleNames().get(i))
                    .build());
        }
        for (String nick : record.getNickNames()) {
            ops.add(row(Nickname.CONTENT_ITEM_TYPE).withValue(Nickname.NAME, nick).build());
        }
        addTyped(ops, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, Phone.TYPE, Phone.TYPE_HOME, record.getHomePhones());
        addTyped(ops, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, Phone.TYPE, Phone.TYPE_WORK, record.getWorkPhones());
        addTyped(ops, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, Phone.TYPE, Phone.TYPE_MOBILE, record.getMobilePhones());
        addTyped(ops, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, Phone.TYPE, Phone.TYPE_OTHER, record.getOtherPhones());
        addTyped(ops, Email.CONTENT_ITEM_TYPE, Email.ADDRESS, Email.TYPE, Email.TYPE_HOME, record.getPrivateEmails());
        addTyped(ops, Email.CONTENT_ITEM_TYPE, Email.ADDRESS, Email.TYPE, Email.TYPE_WORK, record.getWorkEmails());
        addTyped(ops, Email.CONTENT_ITEM_TYPE, Email.ADDRESS, Email.TYPE, Email.TYPE_OTHER, record.getOtherEmails());
        addTyped(ops, StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.FORMATTED_ADDRESS, StructuredPostal.TYPE,
                StructuredPostal.TYPE_HOME, record.getHomeAddresses());
        addTyped(ops, StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.FORMATTED_ADDRESS, StructuredPostal.TYPE,
                StructuredPostal.TYPE_WORK, record.getWorkAddresses());
        addTyped(ops, StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.FORMATTED_ADDRESS, StructuredPostal.TYPE,
                StructuredPostal.TYPE_OTHER, record.getOtherAddresses());
        // Titles are indexed in step with companies, under the same length rule.
        for (int i = 0; i < record.getCompanies().size(); i++) {
            ops.add(row(Organization.CONTENT_ITEM_TYPE)
                    .withValue(Organization.COMPANY, record.getCompanies().get(i))
                    .withValue(Organization.TITLE, record.getTitles().get(i))
                    .build());
        }
        addIm(ops, Im.PROTOCOL_QQ, record.qq);
        addIm(ops, Im.PROTOCOL_MSN, record.msn);
        try {
            ContentProviderResult[] results = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            // results[0] answers the raw contact insert, and its uri ends in the new raw contact
            // id; any failure of the batch yields 0.
            return results.length > 0 && results[0].uri != null ? ContentUris.parseId(results[0].uri) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** Replaces the contact with the record's id by the record; the id it is stored under now, or 0. */
    public static long updateContact(Context context, ContactRecord record) {
        // Inserting first means a failed write leaves the old contact untouched.
        long newId = insertContact(context, record);
        if (newId == 0) {
            return 0;
        }
        // If the old contact cannot be deleted, the fresh copy is removed so that no duplicate
        // remains. For example, with record id 12 and a new id of 57, deleting 12 succeeds and 57
        // is returned. The record's own id is not changed here.
        if (!deleteContact(context, record.getId())) {
            deleteContact(context, (int) newId);
            return 0;
        }
        return newId;
    }

    /** Deletes the contact with that raw contact id; false when there was none or it can't be deleted. */
    public static boolean deleteContact(Context context, int id) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // Succeeds only when the provider reports at least one row deleted.
            return resolver.delete(ContentUris.withAppendedId(RawContacts.CONTENT_URI, id), null, null) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static ContentProviderOperation.Builder row(String mimeType) {
        return ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, mimeType);
    }

    private static void addTyped(List<ContentProviderOperation> ops, String mimeType, String valueColumn,
                                 String typeColumn, int type, List<String> values) {
        for (String value : values) {
            if (value != null) {
                // Null entries are skipped, and every row is written with the fixed type of its
                // list.
                ops.add(row(mimeType).withValue(valueColumn, value).withValue(typeColumn, type).build());
            }
        }
    }

    private static void addIm(List<ContentProviderOperation> ops, int protocol, String account) {
        if (account != null && !account.isEmpty()) {
            // Null or empty accounts write no row.
            ops.add(row(Im.CONTENT_ITEM_TYPE).withValue(Im.DATA, account).withValue(Im.PROTOCOL, protocol).build());
        }
    }
}
