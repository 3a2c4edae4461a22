package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable contact record. Every field is a nullable boxed type or String, so any field may be
 * absent.
 */
public class Contact implements Parcelable {

    public Long contactId;
    public String displayName;
    public String lastName;
    public Long groupId;
    public String middleName;
    public String firstName;
    public String organization;
    public Integer sortOrder;
    public Long updatedAt;
    public String title;
    public Integer flags;
    public String note;
    public String address;
    public String email;
    public String website;

    public static int defaultFlag = 1;
    public static int counter;
    public static String SLOT_1 = "1";
    public static String SLOT_2 = "2";
    public static String SLOT_3 = "3";
    public static String SLOT_4 = "4";
    public static String SLOT_5 = "5";
    public static String SLOT_6 = "6";
    public static String SLOT_7 = "7";
    public static String SLOT_8 = "8";
    public static String SLOT_9 = "9";
    public static String SLOT_10 = "10";
    public static String SLOT_11 = "11";
    public static String SLOT_12 = "12";
    public static String SLOT_13 = "13";
    public static String SLOT_14 = "14";
    public static String SLOT_15 = "15";
    public static String SLOT_16 = "16";
    public static String SLOT_17 = "17";
    public static String SLOT_18 = "18";
    public static String SLOT_19 = "19";
    public static String SLOT_20 = "20";
    public static String SLOT_21 = "21";
    public static String SLOT_22 = "22";
    public static String SLOT_23 = "23";
    public static String SLOT_24 = "24";
    public static String SLOT_25 = "25";
    public static String SLOT_26 = "26";
    public static String SLOT_27 = "27";

    // The message types (firstName) LocalMessageHelper stores and routes. The tree names two: 22 is the activation
    // exception and 25 the star list (GSMessageActivity, StarListReminderView). MessageTaskAdapter shows 11, 17-20
    // and 26 without an arrow (no destination), so the local message and the touch warning take such slots. The
    // others follow the order handleMessageClick tests them in (11 and 12/13, the share/customer reminders of
    // InstantReminderTask, fit that order), skipping 22, 25 and the arrowless slots.
    public static String TYPE_CUSTOMER_DETAIL = SLOT_1; // The value is a guess (the tree names none).
    public static String TYPE_CUSTOMER_MANAGE = SLOT_2; // The value is a guess (the tree names none).
    public static String TYPE_CUSTOMER_MANAGE_2 = SLOT_3; // The value is a guess (the tree names none).
    public static String TYPE_CUSTOMER_MANAGE_3 = SLOT_4; // The value is a guess (the tree names none).
    public static String TYPE_CUSTOMER_MANAGE_4 = SLOT_5; // The value is a guess (the tree names none).
    public static String TYPE_CUSTOMER_MANAGE_5 = SLOT_6; // The value is a guess (the tree names none).
    public static String TYPE_VISIT_ARTICLE = SLOT_7; // The value is a guess (the tree names none).
    public static String TYPE_HISTORY_FORWARDING = SLOT_8; // The value is a guess (the tree names none).
    public static String TYPE_HISTORY_FORWARDING_2 = SLOT_9; // The value is a guess (the tree names none).
    public static String TYPE_CUSTOMER_MANAGE_6 = SLOT_10; // The value is a guess (the tree names none).
    public static String TYPE_LOCAL_MESSAGE = SLOT_11; // The value is a guess (the tree names none).
    public static String TYPE_HISTORY_FORWARDING_3 = SLOT_12; // The value is a guess (the tree names none).
    public static String TYPE_CUSTOMER_MANAGE_7 = SLOT_13; // The value is a guess (the tree names none).
    public static String TYPE_HALL_OF_HONOR = SLOT_14; // The value is a guess (the tree names none).
    public static String TYPE_STAR_LIST = SLOT_25;
    public static String TYPE_PERSONAL_REPORT = SLOT_15; // The value is a guess (the tree names none).
    public static String TYPE_LINK = SLOT_16; // The value is a guess (the tree names none).
    public static String TYPE_ACTIVATION_EXCEPTION = SLOT_22;
    public static String TYPE_LINK_2 = SLOT_21; // The value is a guess (the tree names none).
    public static String TYPE_LINK_3 = SLOT_23; // The value is a guess (the tree names none).
    public static String TYPE_CUSTOMER_DETAIL_2 = SLOT_24; // The value is a guess (the tree names none).
    public static String TYPE_TOUCH_WARNING = SLOT_17; // The value is a guess (the tree names none).

    public Contact() {
    }

    /**
     * Assigns every field as given, with no null checks or defaults.
     */
    public Contact(Long contactId, String displayName, String lastName, Long groupId, String middleName, String firstName, String organization, Integer sortOrder, Long updatedAt, String title, Integer flags, String note, String address, String email, String website) {
        this.contactId = contactId;
        this.displayName = displayName;
        this.lastName = lastName;
        this.groupId = groupId;
        this.middleName = middleName;
        this.firstName = firstName;
        this.organization = organization;
        this.sortOrder = sortOrder;
        this.updatedAt = updatedAt;
        this.title = title;
        this.flags = flags;
        this.note = note;
        this.address = address;
        this.email = email;
        this.website = website;
    }

    // Parcelable
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        // Required by Parcelable.Creator: returns an array of the requested size with every slot
        // null.
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    /**
     * Must read fields in exactly the order writeToParcel writes them. Any mismatch shifts every
     * later field. readValue keeps null Long and Integer values as null.
     */
    public Contact(Parcel in) {
        this.contactId = (Long) in.readValue(Long.class.getClassLoader());
        this.displayName = in.readString();
        this.lastName = in.readString();
        this.groupId = (Long) in.readValue(Long.class.getClassLoader());
        this.middleName = in.readString();
        this.firstName = in.readString();
        this.organization = in.readString();
        this.sortOrder = (Integer) in.readValue(Integer.class.getClassLoader());
        this.updatedAt = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();
        this.flags = (Integer) in.readValue(Integer.class.getClassLoader());
        this.note = in.readString();
        this.address = in.readString();
        this.email = in.readString();
        this.website = in.readString();
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the wire format read back by Contact(Parcel). Add or move fields in both
     * places together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(contactId);
        dest.writeString(displayName);
        dest.writeString(lastName);
        dest.writeValue(groupId);
        dest.writeString(middleName);
        dest.writeString(firstName);
        dest.writeString(organization);
        dest.writeValue(sortOrder);
        dest.writeValue(updatedAt);
        dest.writeString(title);
        // The flags parameter shadows the field, so this. is needed to write the Integer field and
        // not the parcel flags.
        dest.writeValue(this.flags);
        dest.writeString(note);
        dest.writeString(address);
        dest.writeString(email);
        dest.writeString(website);
    }
    // Parcelable: End

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return this.address;
    }

    public Long getContactId() {
        return contactId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getOrganization() {
        return this.organization;
    }

    public String getTitle() {
        return this.title;
    }

    public Long getUpdatedAt() {
        return this.updatedAt;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getWebsite() {
        return this.website;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }
    
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }
    
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getFlags() {
        return flags;
    }

    public void setFlags(Integer flags) {
        this.flags = flags;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getEmail() {
        return this.email;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Integer getSortOrder() {
        return this.sortOrder;
    }

    public String getNote() {
        return this.note;
    }


    public String getMiddleName() {
        return this.middleName;
    }

}
