/*
 * SafeParcelable carrying an int code and a String message, read back through ResultParcelCreator.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcel extends AbstractSafeParcelable {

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
        // The returned position lets finishObjectHeader fill in the object's length, so every
        // field write must sit between these two calls.
        int position = SafeParcelWriter.beginObjectHeader(dest);
        // Ids 2 and 3 identify the values when they are read, so the reading side must use the
        // same ids.
        SafeParcelWriter.writeInt(dest, 2, this.code);
        // Passing false means a null message writes nothing rather than a null marker.
        SafeParcelWriter.writeString(dest, 3, this.message, false);
        SafeParcelWriter.finishObjectHeader(dest, position);
    }

}
