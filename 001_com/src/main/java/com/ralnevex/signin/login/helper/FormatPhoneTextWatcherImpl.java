/*
 * Regroups an EditText's characters with a separator as the user types: groups of 3-4-4 for phone
 * numbers and groups of four for IDs. beforeTextChanged clears digitBuffer and counts the old
 * separators. onTextChanged copies the new text into the buffer and sets needsFormat when the
 * length or separator count changed. afterTextChanged then rebuilds the text and moves the cursor
 * past any separators added before it.
 */
package com.ralnevex.signin.login.helper;

import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;

import com.ralnevex.insurance.customer.SimpleTextWatcher;

public class FormatPhoneTextWatcherImpl extends SimpleTextWatcher {

    public final EditText editText;
    public final char separator;

    public int beforeLength = 0;
    public int afterLength = 0;
    public boolean needsFormat = false;
    public int selectionPos = 0;
    /**
     * Holds the new text from onTextChanged; afterTextChanged strips and reinserts its separators
     * in place.
     */
    public StringBuffer digitBuffer = new StringBuffer();
    public int separatorCountBefore = 0;
    public FromType fromType;

    /**
     * Uses a space as the separator.
     */
    public FormatPhoneTextWatcherImpl(EditText editText,FromType fromType) {
        this(editText,' ');
        this.fromType = fromType;

    }
    public enum FromType{
        TYPE_PHONE_NUM,TYPE_ID
    }


    /**
     * @param editText  The text view that the formatter is displayed in.
     * @param separator The character to use as a separator.
     */
    public FormatPhoneTextWatcherImpl(EditText editText, char separator) {
        // Leaves fromType null, so afterTextChanged inserts no separators unless fromType is set
        // later.
        this.editText = editText;
        this.separator = separator;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void afterTextChanged(Editable s) {
        //去掉分隔符
        if (needsFormat) {
            // Read before setText replaces the text.
            selectionPos = editText.getSelectionEnd();
            for (int i = 0; i < digitBuffer.length(); ) {
                if (digitBuffer.charAt(i) == separator) {
                    digitBuffer.deleteCharAt(i);
                } else {
                    i++;
                }
            }
            int currentSeparatorCount = 0;

            // Insert positions count the separators already added. For a phone, 13812345678 gets a
            // space at 3, then at 8 of 138 12345678, giving 138 1234 5678. ID positions 4, 9 and
            // 14 give groups of four.
            for (int i = 0; i < digitBuffer.length(); i++) {
                if(fromType == FromType.TYPE_PHONE_NUM){
                    if(i == 3||i == 8){
                        digitBuffer.insert(i,separator);
                        currentSeparatorCount += 1;
                    }
                }else if(fromType == FromType.TYPE_ID){
                    if(i == 4||i == 9||i ==14){
                        digitBuffer.insert(i,separator);
                        currentSeparatorCount += 1;
                    }
                }
            }
            // Example: 138 1234 holds one separator. Typing 5 at the end gives cursor 9 and two
            // separators, so the cursor moves to 10, after the new 5.
            if (currentSeparatorCount > separatorCountBefore) {
                selectionPos += (currentSeparatorCount - separatorCountBefore);
            }
            String formattedNumber = digitBuffer.toString();
            if (selectionPos > formattedNumber.length()) {
                selectionPos = formattedNumber.length();
            } else if (selectionPos < 0) {
                selectionPos = 0;
            }
            // setText runs this watcher again. The nested onTextChanged sees needsFormat still
            // true and clears it, so no second format runs.
            editText.setText(formattedNumber);
            Editable et = editText.getText();
            if (selectionPos > editText.getText().length()) {
                selectionPos = editText.getText().length();
            }
            Selection.setSelection(et, selectionPos);
            // Prevent from formatting again.
            needsFormat = false;
        }
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Here, we record the length and the separator count of the text
     * before the change, and clear the buffer.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeLength = s.length();
        if (digitBuffer.length() > 0) {
            digitBuffer.delete(0, digitBuffer.length());
        }
        separatorCountBefore = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == separator) {
                separatorCountBefore++;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        afterLength = s.length();
        int addedSeparatorCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == separator) {
                addedSeparatorCount++;
            }
        }
        digitBuffer.append(s);
        // Same length and separator count, such as replacing one digit with another, leaves the
        // text as it is.
        if (beforeLength == afterLength && separatorCountBefore == addedSeparatorCount) {
            // no change
        } else {
            if (afterLength <= 3) {
                // too short to need a separator
            } else if (needsFormat) {
                // No need to run a new format for every change
            } else {
                // Set flag to format, the formatting is done in afterTextChanged
                needsFormat = true;
                // Returning keeps needsFormat true for afterTextChanged; every other path clears
                // it below.
                return;
            }
        }
        needsFormat = false;
    }
}
