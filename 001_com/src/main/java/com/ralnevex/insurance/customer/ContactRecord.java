/*
 * Collects one contact's details into per-category string lists. Emails, phones and addresses are
 * sorted into home, work, mobile or other buckets by an Android ContactsContract type code and,
 * for custom types, by keywords in the label. The add methods fill the lists, and updateHash then
 * folds the id and most lists into an MD5 digest kept in hash, so it has to run again after any
 * change for hash to match. toJson and parseFromJson write and read the same key names, and
 * parseFromJson calls updateHash itself. containsPhone looks a number up across the four phone
 * lists after stripping common punctuation.
 */
package com.ralnevex.insurance.customer;

import android.provider.ContactsContract;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public and the getters return the live lists, so callers can change a record without
 * the add methods and without refreshing hash.
 */
public class ContactRecord {

    public int id;
    /**
     * names, firstNames, lastNames and middleNames are parallel: addName appends one entry to
     * each, so index i of every list describes the same name, and toJson relies on that when it
     * reads lastNames.get(i) for each i of names.
     */
    public List<String> names = new ArrayList<>();
    public List<String> lastNames = new ArrayList<>();
    public List<String> middleNames = new ArrayList<>();
    public List<String> firstNames = new ArrayList<>();
    public List<String> nickNames = new ArrayList<>();
    public List<String> privateEmails = new ArrayList<>();
    public List<String> workEmails = new ArrayList<>();
    public List<String> otherEmails = new ArrayList<>();
    public List<String> homeAddresses = new ArrayList<>();
    public List<String> workAddresses = new ArrayList<>();
    public List<String> otherAddresses = new ArrayList<>();
    /**
     * companies and titles are parallel in the same way through addCompany; toJson reads titles at
     * each index of companies.
     */
    public List<String> companies = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public List<String> homePhones = new ArrayList<>();
    public List<String> workPhones = new ArrayList<>();
    public List<String> mobilePhones = new ArrayList<>();
    public List<String> otherPhones = new ArrayList<>();
    public String qq;
    public String msn;

    /**
     * MD5 digest written by updateHash; stays null until updateHash runs, or if the MD5 algorithm
     * is unavailable.
     */
    public byte[] hash;

    // MD5 hashing algorithm
    public byte[] md5Digest(String text) {
        try {
            MessageDigest md = null;

            md = MessageDigest.getInstance("MD5");

            // getBytes uses the platform default charset, so non-ASCII text hashes from whatever
            // bytes that charset produces; a null text throws NullPointerException here.
            md.update(text.getBytes());

            return md.digest();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only when MD5 is unavailable, which leaves updateHash storing a null hash.
        return null;
    }

    public int getId() {
        return this.id;
    }

    public List<String> getNickNames() {
        return this.nickNames;
    }

    public List<String> getNames() {
        return this.names;
    }

    public List<String> getFirstNames() {
        return this.firstNames;
    }

    public List<String> getLastNames() {
        return this.lastNames;
    }

    public List<String> getMiddleNames() {
        return this.middleNames;
    }

    public List<String> getPrivateEmails() {
        return this.privateEmails;
    }

    public List<String> getWorkEmails() {
        return this.workEmails;
    }

    public List<String> getOtherEmails() {
        return this.otherEmails;
    }

    public List<String> getHomeAddresses() {
        return this.homeAddresses;
    }

    public List<String> getWorkAddresses() {
        return this.workAddresses;
    }

    public List<String> getOtherAddresses() {
        return this.otherAddresses;
    }

    public List<String> getCompanies() {
        return this.companies;
    }

    public List<String> getTitles() {
        return this.titles;
    }

    public List<String> getHomePhones() {
        return this.homePhones;
    }

    public List<String> getWorkPhones() {
        return this.workPhones;
    }

    public List<String> getMobilePhones() {
        return this.mobilePhones;
    }

    public List<String> getOtherPhones() {
        return this.otherPhones;
    }


    public byte[] getHash() {
        return this.hash;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Null nicknames are dropped, whereas addName, addCompany, addEmail and addAddress store null
     * entries as given.
     */
    public void addNickName(String nick) {
        if (nick != null)
            this.nickNames.add(nick);
    }

    /**
     * Appends to all four name lists together even when some parts are null, which keeps them the
     * same length for toJson.
     */
    public void addName(String name, String firstName, String lastName, String middleName) {
        names.add(name);
        firstNames.add(firstName);
        lastNames.add(lastName);
        middleNames.add(middleName);
    }

    public void addCompany(String company, String title) {
        companies.add(company);
        titles.add(title);
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    /**
     * Concatenates the non-null entries with no separator, so ["ab", "c"] and ["a", "bc"] both
     * give "abc", and an empty list gives an empty string.
     */
    public String joinAll(List<String> list) {
        String result = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null)
                result += list.get(i);
        }
        return result;
    }

    /**
     * Builds one string from id, then the name, nickname, address, phone, email and company lists
     * in a fixed order, then msn and qq, and stores its MD5 digest. middleNames is not part of the
     * string, so changing only a middle name leaves hash unchanged. Example: id 7 with lastNames
     * ["Li"], mobilePhones ["123"] and everything else empty hashes "7Li123".
     */
    public void updateHash() {
        String content = "";

        content += String.valueOf(id);
        content += joinAll(lastNames);
        content += joinAll(names);
        content += joinAll(firstNames);
        content += joinAll(nickNames);
        content += joinAll(homeAddresses);
        content += joinAll(workAddresses);
        content += joinAll(otherAddresses);

        content += joinAll(homePhones);
        content += joinAll(workPhones);
        content += joinAll(mobilePhones);
        content += joinAll(otherPhones);
        content += joinAll(privateEmails);
        content += joinAll(workEmails);
        content += joinAll(otherEmails);
        content += joinAll(companies);
        content += joinAll(titles);

        if (msn != null)
            content += msn;
        if (qq != null)
            content += qq;

        hash = md5Digest(content);
    }

    /**
     * Keys match those parseFromJson reads; empty lists and null values produce no key, so a
     * record with nothing but an id yields only the "id" entry. A JSONException is printed and the
     * partly filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            JSONObject item;
            json.put("id", id);
            // Each names entry becomes one object holding the non-null parts at the same index;
            // lastNames, firstNames and middleNames must be at least as long as names, which
            // addName keeps.
            if (names.size() > 0) {
                JSONArray jsonNames = new JSONArray();
                for (int i = 0; i < names.size(); i++) {
                    item = new JSONObject();
                    if (names.get(i) != null)
                        item.put("name", names.get(i));
                    if (lastNames.get(i) != null)
                        item.put("last name", lastNames.get(i));
                    if (firstNames.get(i) != null)
                        item.put("first name", firstNames.get(i));
                    if (middleNames.get(i) != null)
                        item.put("middle name", middleNames.get(i));
                    jsonNames.put(item);
                }
                json.put("name", jsonNames);
            }

            // Same pairing for organizations: titles must be at least as long as companies, which
            // addCompany keeps.
            if (companies.size() > 0) {
                JSONArray jsonOranizations = new JSONArray();
                for (int i = 0; i < companies.size(); i++) {
                    item = new JSONObject();
                    if (titles.get(i) != null)
                        item.put("title", titles.get(i));
                    if (companies.get(i) != null)
                        item.put("company", companies.get(i));
                    jsonOranizations.put(item);
                }
                json.put("organization", jsonOranizations);
            }

            writeListToJson(json, "nick name", "name", nickNames);
            writeListToJson(json, "home address", "address", homeAddresses);
            writeListToJson(json, "work address", "address", workAddresses);
            writeListToJson(json, "other address", "address", otherAddresses);

            writeListToJson(json, "home phone", "phone", homePhones);
            writeListToJson(json, "work phone", "phone", workPhones);
            writeListToJson(json, "mobile phone", "phone", mobilePhones);
            writeListToJson(json, "other phone", "phone", otherPhones);

            writeListToJson(json, "private email", "email", privateEmails);
            writeListToJson(json, "work email", "email", workEmails);
            writeListToJson(json, "other email", "email", otherEmails);

            if (msn != null)
                json.put("msn", msn);
            if (qq != null)
                json.put("qq", qq);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Writes values under key as an array of single-field objects, e.g. ["a", null, "b"] with
     * itemKey "phone" becomes [{"phone":"a"},{"phone":"b"}]. An empty list writes nothing, but a
     * list holding only nulls writes an empty array.
     */
    public void writeListToJson(JSONObject json, String key, String itemKey, List<String> values) {
        if (values.size() > 0) {
            try {
                JSONArray jsonItem = new JSONArray();
                for (int i = 0; i < values.size(); i++) {
                    if (values.get(i) != null) {
                        JSONObject item = new JSONObject();
                        item.put(itemKey, values.get(i));
                        jsonItem.put(item);
                    }
                }
                json.put(key, jsonItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the four parallel name lists together so they stay the same length.
     */
    public void clearNames() {
        names.clear();
        firstNames.clear();
        lastNames.clear();
        middleNames.clear();
    }

    /**
     * Fills this record from an object in the toJson layout and returns true, or returns false and
     * changes nothing when id is missing or 0, since optInt gives 0 for a missing key. Names and
     * organizations are appended to what the record already holds, while the nickname, address,
     * phone and email lists, msn and qq are replaced.
     */
    public boolean parseFromJson(JSONObject item) {
        boolean ready = false;
        int id = item.optInt("id");
        if (id != 0) {
            this.setId(id);

            JSONArray jsonNames = item.optJSONArray("name");
            if (jsonNames != null) {
                for (int i = 0; i < jsonNames.length(); i++) {
                    JSONObject nameObj = jsonNames.optJSONObject(i);
                    if (nameObj != null) {
                        // Only the full name defaults to null; the other parts use optString's
                        // empty-string default, so a name written without "last name" comes back
                        // with "" in that slot.
                        String name = nameObj.optString("name", null);
                        String lastName = nameObj.optString("last name");
                        String firstName = nameObj.optString("first name");
                        String middleName = nameObj.optString("middle name");

                        addName(name, firstName, lastName, middleName);
                    }
                }
            }

            JSONArray jsonOrganizations = item.optJSONArray("organization");
            if (jsonOrganizations != null) {
                for (int i = 0; i < jsonOrganizations.length(); i++) {
                    JSONObject record = jsonOrganizations.optJSONObject(i);
                    if (record != null) {
                        // A missing title stays null, while a missing company becomes an empty
                        // string.
                        String title = record.optString("title", null);
                        String company = record.optString("company");
                        addCompany(company, title);
                    }
                }
            }

            nickNames = readStringList(item, "nick name", "name");

            homeAddresses = readStringList(item, "home address", "address");
            workAddresses = readStringList(item, "work address", "address");
            otherAddresses = readStringList(item, "other address", "address");

            homePhones = readStringList(item, "home phone", "phone");
            workPhones = readStringList(item, "work phone", "phone");
            mobilePhones = readStringList(item, "mobile phone", "phone");
            otherPhones = readStringList(item, "other phone", "phone");

            privateEmails = readStringList(item, "private email", "email");
            workEmails = readStringList(item, "work email", "email");
            otherEmails = readStringList(item, "other email", "email");

            msn = item.optString("msn", null);

            qq = item.optString("qq", null);

            // All fields are set by this point, so the hash is refreshed here and the caller does
            // not need to call updateHash.
            updateHash();

            ready = true;
        }

        return ready;
    }

    /**
     * Reads the array under tag and takes fieldName from each object element. Non-object elements
     * are skipped, and an object without fieldName adds "" because optString defaults to the empty
     * string. A missing tag gives an empty list, never null.
     */
    public List<String> readStringList(JSONObject json, String tag, String fieldName) {
        List<String> result = new ArrayList<String>();
        JSONArray jsonArr = json.optJSONArray(tag);
        if (jsonArr != null) {
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject item = jsonArr.optJSONObject(i);

                if (item != null) {
                    String value = item.optString(fieldName);
                    if (value != null)
                        result.add(value);
                }
            }
        }
        return result;
    }

    /**
     * Returns the first entry of names, which can itself be null if addName got a null name, or
     * null when the list is empty.
     */
    public String getName() {
        if (names != null && names.size() > 0)
            return names.get(0);
        return null;
    }

    /**
     * Checks only the email, address, company, title and phone lists and qq and msn, so a record
     * holding only names or nicknames counts as empty. TextUtils.isEmpty treats null and "" alike.
     */
    public boolean isEmpty() {
        return privateEmails.isEmpty() && workEmails.isEmpty() && otherEmails.isEmpty() &&
                homeAddresses.isEmpty() && workAddresses.isEmpty() && otherAddresses.isEmpty() &&
                companies.isEmpty() && titles.isEmpty() &&
                homePhones.isEmpty() && workPhones.isEmpty() && mobilePhones.isEmpty() && otherPhones.isEmpty() &&
                TextUtils.isEmpty(qq) && TextUtils.isEmpty(msn);
    }

    /**
     * Home goes to privateEmails, work to workEmails, and any other type to otherEmails. For
     * TYPE_CUSTOM the label decides, with the home test first, so a label such as "home/work"
     * lands in privateEmails. Duplicates and nulls are stored.
     */
    public void addEmail(int type, String label, String email) {
        if (type == ContactsContract.CommonDataKinds.Email.TYPE_HOME)
            privateEmails.add(email);
        else if (type == ContactsContract.CommonDataKinds.Email.TYPE_WORK)
            workEmails.add(email);
        else if (type == ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM) {
            if (label == null || label.length() <= 0)
                otherEmails.add(email);
            else if (isHomeLabel(label))
                privateEmails.add(email);
            else if (isWorkLabel(label))
                workEmails.add(email);
            else
                otherEmails.add(email);
        } else
            otherEmails.add(email);
    }

    /**
     * Lower-cases with the default locale and matches "work" or a fixed non-ASCII term anywhere in
     * the label, so "Network" also matches. label must not be null; the add methods check that
     * before calling.
     */
    public boolean isWorkLabel(String label) {
        label = label.toLowerCase();
        if (label.contains("work") ||
                label.contains("\u5DE5\u4F5C"))
            return true;
        return false;
    }

    /**
     * Same substring test for "home" or a fixed non-ASCII term, e.g. "Home2" matches.
     */
    public boolean isHomeLabel(String label) {
        label = label.toLowerCase();
        if (label.contains("home") ||
                label.contains("\u5BB6"))
            return true;
        return false;
    }


    /**
     * Matches "mobile", "cell" or a fixed non-ASCII term; addPhone calls it only after the home
     * and work tests fail.
     */
    public boolean isMobileLabel(String label) {
        label = label.toLowerCase();
        if (label.contains("mobile") ||
                label.contains("cell") ||
                label.contains("\u624B\u673A"))
            return true;
        return false;
    }

    /**
     * Routes like addEmail with a fourth bucket: TYPE_WORK_MOBILE counts as work, not mobile, and
     * custom labels are tried home, then work, then mobile. Every path goes through addIfAbsent,
     * so null numbers are dropped and exact repeats stored once, though "555-1234" and "5551234"
     * are both kept.
     */
    public void addPhone(int type, String label, String number) {
        if (type == ContactsContract.CommonDataKinds.Phone.TYPE_HOME)
            addIfAbsent(homePhones, number);
        else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_WORK || type == ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE)
            addIfAbsent(workPhones, number);
        else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
            addIfAbsent(mobilePhones, number);
        else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM) {
            if (label == null || label.length() <= 0)
                addIfAbsent(otherPhones, number);
            else if (isHomeLabel(label))
                addIfAbsent(homePhones, number);
            else if (isWorkLabel(label))
                addIfAbsent(workPhones, number);
            else if (isMobileLabel(label))
                addIfAbsent(mobilePhones, number);
            else
                addIfAbsent(otherPhones, number);
        } else
            addIfAbsent(otherPhones, number);
    }

    /**
     * Routes addresses the same way as addEmail, with no duplicate or null check.
     */
    public void addAddress(int type, String label, String value) {
        if (type == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)
            homeAddresses.add(value);
        else if (type == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK)
            workAddresses.add(value);
        else if (type == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM) {
            if (label == null || label.length() <= 0)
                otherAddresses.add(value);
            else if (isHomeLabel(label))
                homeAddresses.add(value);
            else if (isWorkLabel(label))
                workAddresses.add(value);
            else
                otherAddresses.add(value);
        } else
            otherAddresses.add(value);
    }

    /**
     * Adds item only when no equal string is already in list; a null list or item does nothing.
     */
    public void addIfAbsent(List<String> list, String item) {
        if (list == null || item == null)
            return;

        if (!list.contains(item))
            list.add(item);
    }

    /**
     * Strips '-', '(', ')', '+' and spaces, then searches the home, work, mobile and other lists
     * in that order and stops at the first match. Example: "+1 (555) 123-4567" becomes
     * "15551234567". phone must not be null.
     */
    public boolean containsPhone(String phone) {
        phone = phone.replace("-", "");
        phone = phone.replace("(", "");
        phone = phone.replace(")", "");
        phone = phone.replace("+", "");
        phone = phone.replace(" ", "");

        boolean contains = containsNumber(phone, homePhones);
        if (!contains) {
            contains = containsNumber(phone, workPhones);
        }
        if (!contains) {
            contains = containsNumber(phone, mobilePhones);
        }

        if (!contains) {
            contains = containsNumber(phone, otherPhones);
        }

        return contains;
    }

    /**
     * Strips the same five characters from the query and from each stored entry before comparing.
     * Null entries are skipped, and a null or empty list gives false.
     */
    public boolean containsNumber(String number, List<String> numbers) {
        boolean contains = false;

        // Normalizing here gives the same result whether or not the caller already stripped the
        // query; for input from containsPhone it changes nothing.
        if (!TextUtils.isEmpty(number)) {
            number = number.replace("-", "");
            number = number.replace("(", "");
            number = number.replace(")", "");
            number = number.replace("+", "");
            number = number.replace(" ", "");
        }

        if (numbers != null) {
            for (int i = 0; i < numbers.size(); i++) {
                String num = numbers.get(i);
                if (num != null) {
                    num = num.replace("-", "");
                    num = num.replace("(", "");
                    num = num.replace(")", "");
                    num = num.replace("+", "");
                    num = num.replace(" ", "");

                    // Longer numbers must match exactly; short ones are compared ignoring case
                    if (number.length() > 4 && num.length() > 4)
                        contains = (num.equals(number));
                    else
                        contains = (number.equalsIgnoreCase(num));
                }

                // Breaking on the first match keeps a later non-matching entry from overwriting
                // contains with false.
                if (contains)
                    break;
            }
        }

        return contains;
    }
}
