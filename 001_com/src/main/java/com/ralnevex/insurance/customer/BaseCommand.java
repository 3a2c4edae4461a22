package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A part of a voice dialog reply (message, search answer, app command...), possibly following an
 * earlier part (parent). Description is the choice a reply offers, handed on to the cards.
 */
public class BaseCommand {
    public BaseCommand parent;

    public BaseCommand() {
    }

    public BaseCommand(BaseCommand parent) {
        this.parent = parent;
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
