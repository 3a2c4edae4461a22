/*
 * Parses a JSON array of contact records into Contact objects that are appended to the public
 * contacts list. Each array element is read field by field through JsonUtils helpers that supply
 * defaults for missing keys, and most fields come back as string arrays. Parsing stops at the
 * first element that raises JSONException and reports false.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 联系人数据模型 */
public class ContactsModel extends BaseModel {

	/**
	 * Accumulates across calls: parse only appends, so parsing twice on one model keeps the
	 * earlier contacts too.
	 */
	public List<Contact> contacts = new ArrayList<Contact>();

    @Override
    public boolean parse(
            Context context,
            JSONArray array,
            ParseCallback parseListener) {
    	
        // Elements are handled in array order, so contacts keep the order of the JSON input.
        for (int i = 0; i < array.length(); i++) {
            // Contact is an inner (non-static) class, so each instance is tied to this model.
            Contact contact = new Contact();
            try {
                // getJSONObject throws JSONException when the element is not an object, which ends
                // the whole parse.
                JSONObject json = array.getJSONObject(i);
                // A missing id becomes 0, so id 0 cannot be told apart from an absent id. Keys are
                // matched exactly as written, spaces included.
                contact.id              = JsonUtils.optIntValue(json, "id", 0);
                contact.displayName     = JsonUtils.optStringValue(json, "display name", null);
                contact.firstName       = JsonUtils.optStringArray(json,"first_name");
                contact.middleName      = JsonUtils.optStringArray(json,"middle_name");
                contact.lastName        = JsonUtils.optStringArray(json,"last_name");
                contact.nickName        = JsonUtils.optStringArray(json,"nick_name");
                contact.organizationTitle   = JsonUtils.optStringArray(json,"organization_title");
                contact.organizationCompany = JsonUtils.optStringArray(json,"organization_company");
                contact.homeAddress         = JsonUtils.optStringArray(json,"home_address");
                contact.workAddress         = JsonUtils.optStringArray(json,"work_address");
                contact.otherAddress        = JsonUtils.optStringArray(json,"other_address");
                contact.homePhone           = JsonUtils.optStringArray(json,"home phone");
                contact.workPhone           = JsonUtils.optStringArray(json,"work phone");
                contact.mobilePhone         = JsonUtils.optStringArray(json,"mobile phone");
                contact.otherPhone          = JsonUtils.optStringArray(json,"other phone");
                contact.privateEmail        = JsonUtils.optStringArray(json,"private_email");
                contact.workEmail           = JsonUtils.optStringArray(json,"work_email");
                contact.msn                 = JsonUtils.optStringArray(json,"msn");
                contact.qq                 = JsonUtils.optStringArray(json,"qq");
            } catch (JSONException e) {
                e.printStackTrace();
                // Contacts from earlier elements stay in the list; this element and all later ones
                // are skipped.
                return false;
            }
            // A contact is added only after every field read without an exception, so a partly
            // filled contact is never added.
            contacts.add(contact);
        }
        return true;
    }

    /**
     * Plain holder filled by parse; fields left unset by the JSON stay as the helpers' defaults.
     */
    public class Contact {        
        public int id;
        public String displayName;
        public String[] firstName;           //First name
        public String[] middleName;          //Middle name
        public String[] lastName;            //Last name
        public String[] nickName;            //Nickname
        public String[] organizationTitle;   //Organization title
        public String[] organizationCompany; //Organization company
        public String[] homeAddress;
        public String[] workAddress;
        public String[] otherAddress;
        public String[] homePhone;           //Home phone number
        public String[] workPhone;           //Work phone number
        public String[] mobilePhone;         //Mobile phone number
        public String[] otherPhone;          //Other phone number
        public String[] privateEmail;        //Private email address
        public String[] workEmail;           //Work email address
        public String[] msn;                 //MSN address
        public String[] qq;                 //QQ address
    }
    
}
