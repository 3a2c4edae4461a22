/*
 * Reads one contact from a JSON object into a ContactRecord, then writes it to the device contacts
 * on a background thread. handleJson must run first because it fills contactBuilder, which
 * handleEvent reads. If the field is still null, handleEvent returns false and does nothing. The
 * parse helpers share that field, and each turns one JSON array of strings into entries with a
 * fixed numeric label. handleEvent chooses update or insert from the record's id and reports the
 * resulting id to the ResultSink.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactJsonParser extends BaseExtension {
	
	/**
	 * Replaced on every handleJson call; the background task keeps its own reference, so a later
	 * parse does not change work already queued.
	 */
	public ContactRecord contactBuilder = null;

	@Override
	public boolean handleJson(Context context, JSONObject response, JsonLookup jsonSource) {
		this.contactBuilder = new ContactRecord();
		
		// A missing id gives 0, which later sends handleEvent down the insert path instead of the
		// update path.
		int id = JsonUtils.optIntValue(response, "id", 0);
		this.contactBuilder.setId(id);
		
		JSONArray displayNames = response.optJSONArray("display name");
		JSONArray firstNames = response.optJSONArray("first name");
		JSONArray lastNames = response.optJSONArray("last name");
		JSONArray middleNames = response.optJSONArray("middle name");
		// The other name arrays are read at the display name's index, so one name is added per
		// display name; a missing, empty or shorter array gives null for that part.
		if (displayNames != null) {
			for (int i = 0; i < displayNames.length(); i++) {
				String displayName = displayNames.optString(i, null);
				String firstName = (firstNames != null && firstNames.length() > 0) ? firstNames.optString(i, null) : null;
				String lastName = (lastNames != null && lastNames.length() > 0) ? lastNames.optString(i, null) : null;
				String middleName = (middleNames != null && middleNames.length() > 0) ? middleNames.optString(i, null) : null;
				this.contactBuilder.addName(displayName, firstName, lastName, middleName);
			}
		}
		
		JSONArray nickNames = response.optJSONArray("nick name");
		if (nickNames != null) {
			for (int i = 0; i < nickNames.length(); i++) {
				String nickName = nickNames.optString(i, null);
				if (nickName != null) {
					this.contactBuilder.addNickName(nickName);
				}
			}
		}
		
		JSONArray companies = response.optJSONArray("organization_company");
		JSONArray titles = response.optJSONArray("organization_title");
		if (companies != null) {
			for (int i = 0; i < companies.length(); i++) {
				String company = companies.optString(i, null);
				// Titles pair with companies by index, and an entry is added even when the company
				// or title is null.
				String title = titles != null ? titles.optString(i, null) : null;
				this.contactBuilder.addCompany(company, title);
			}
		}
		
		// The number passed is the label stored with each entry; among phones, work takes 3 and
		// mobile 2.
		this.parseAddresses(response, "home address", 1);
		this.parseAddresses(response, "work address", 2);
		this.parseAddresses(response, "other address", 3);
		
		this.parsePhones(response, "home phone", 1);
		this.parsePhones(response, "work phone", 3);
		this.parsePhones(response, "mobile phone", 2);
		this.parsePhones(response, "other phone", 7);
		
		this.parseEmails(response, "private email", 1);
		this.parseEmails(response, "work email", 2);
		
		this.parseImAccounts(response, "msn", 1);
		this.parseImAccounts(response, "qq", 4);
		
		return true;
	}
	
	public final void parsePhones(JSONObject response, String tagName, int phoneLabel) {
		JSONArray items = response.optJSONArray(tagName);
		if (items != null) {
			for (int i = 0; i < items.length(); i++) {
				String phoneNumber = items.optString(i, null);
				if (phoneNumber != null) {
					this.contactBuilder.addPhone(phoneLabel, null, phoneNumber);
				}
			}
			
		}
	}
	
	/** Account type 1 is MSN, 4 is QQ. */
	public final void parseImAccounts(JSONObject response, String tagName, int accountType) {
		// Only types 1 and 4 are stored, each as one value, so with several entries the last
		// non-null one wins.
		JSONArray items = response.optJSONArray(tagName);
		if (items != null) {
			for (int i = 0; i < items.length(); i++) {
				String accountId = items.optString(i, null);
				if (accountId != null) {
					if (accountType == 1) {
						this.contactBuilder.setMsn(accountId);
					} else if (accountType == 4) {
						this.contactBuilder.setQq(accountId);
					}
				}
			}
			
		}
	}
	
	public final void parseEmails(JSONObject response, String tagName, int emailLabel) { 
		JSONArray items = response.optJSONArray(tagName);
		if (items != null) {
			for (int i = 0; i < items.length(); i++) {
				String emailAddress = items.optString(i, null);
				if (emailAddress != null) {
					this.contactBuilder.addEmail(emailLabel, null, emailAddress);
				}
			}
		}
	}
	
	public final void parseAddresses(JSONObject response, String tagName, int addressLabel) { 
		JSONArray items = response.optJSONArray(tagName);
		if (items != null) {
			for (int i = 0; i < items.length(); i++) {
				String address = items.optString(i, null);
				if (address != null) {
					this.contactBuilder.addAddress(addressLabel, null, address);
				}
			}
		}
	}
	
	@Override
	public boolean handleEvent(Context context, final ResultSink sink) {
		final ContactRecord record = this.contactBuilder;
		final Context appContext = context.getApplicationContext();
		
		if (record == null) return false;
		
		TaskExecutor2.getInstance().execute(new Runnable() {
			
			public void run() {
				// With id 5, an update returning 5 or 0 calls nothing, while one returning 9
				// reports 5 to 9.
				if (record.getId() > 0) {
					long currentContactId = record.getId();
					long insertedContactId = ContactsManager.updateContact(appContext, record);
					if (insertedContactId != 0 && insertedContactId != currentContactId) {
						sink.onContactUpdated(currentContactId, insertedContactId);
					}
				} else {
					long insertedContactId = ContactsManager.insertContact(appContext, record);
					if (insertedContactId > 0) {
						sink.onContactInserted(insertedContactId);
					}
				}
			}
			
		});
		// Returns false on every path, even after queuing the write.
		return false;
	}

}
