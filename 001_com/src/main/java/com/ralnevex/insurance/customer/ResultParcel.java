package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcel extends ParcelableBase {

    public static final Parcelable.Creator<ResultParcel> CREATOR = new ResultParcelCreator();

    public int code;
    public String message;

    public ResultParcel() {

    }

    public ResultParcel(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // code is written as field id 2 and message as field id 3. finishObject needs the position
        // that beginObject returned.
        int position = ParcelWriter.beginObject(dest);
        ParcelWriter.writeInt(dest, 2, this.code);
        ParcelWriter.writeString(dest, 3, this.message, false);
        ParcelWriter.finishObject(dest, position);
    }

}
