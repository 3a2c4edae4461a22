package com.ralnevex.insurance.customer;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A part of a voice dialog reply (message, search answer, app command...), possibly following an
 * earlier part (parent). Description is the choice a reply offers, handed on to the cards.
 */
public class BaseCommand {
    public BaseCommand parent;
    /** The choice this part offers, handed on to the card that shows it (none by default). */
    public Description commandType;

    public BaseCommand() {
    }

    public BaseCommand(BaseCommand parent) {
        this.parent = parent;
    }

    /** Whether the part's JSON was read, whether it was handled, and whether it is a valid command. */
    public boolean parsed;
    public boolean handled;
    public boolean valid;
    /** The reply's status code, its domain tag, the text it shows and the message it gives. */
    public int status;
    public String tag;
    public String text;
    public String message;
    public String replaceText;

    public void applyTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return tag;
    }

    public int getCode() {
        return status;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReplaceText(String replaceText) {
        this.replaceText = replaceText;
    }

    /** Present bit 1: the content is shown in the dialog. */
    public void showPopup(String content) {
        this.text = content;
    }

    /** Present bit 2: the content is given as the message. */
    public void showNotification(String content) {
        this.message = content;
    }

    /** A part that is a command runs here and hands its results to the sink; the base runs nothing. */
    public boolean execute(Context context, ResultSink resultSink) {
        return false;
    }

    public String getDescription(Context context) {
        return null;
    }

    /** Whether the part was read whole (a valid command or model). */
    public boolean isComplete() {
        return valid;
    }

    /** Whether the part is a command still to be run; the base is none. */
    public boolean isPendingAction() {
        return false;
    }

    /** The arguments a command read, and the travel directions it offers (bus lines). */
    public static class Params {
        public int direction;
        public String[] directionNames;
    }

    /**
     * The options a reply lets the user pick from, the one picked (selectedIndex) and the template
     * a picked option is put into ("%s").
     */
    public static class Description implements Parcelable {
        public ArrayList<String> options;
        public int selectedIndex;
        public String template;

        public Description() {
        }

        protected Description(Parcel in) {
            options = in.createStringArrayList();
            selectedIndex = in.readInt();
            template = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(options);
            dest.writeInt(selectedIndex);
            dest.writeString(template);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Description> CREATOR = new Creator<Description>() {
            @Override
            public Description createFromParcel(Parcel in) {
                return new Description(in);
            }

            @Override
            public Description[] newArray(int size) {
                return new Description[size];
            }
        };
    }
}
