/*
 * Holds an unchangeable command result (a code plus title, subtitle and payload strings) and
 * writes it as a safe parcel under field ids 1 to 4, which CREATOR has to read back under the same
 * ids.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

public final class CommandResult
        extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CommandResult> CREATOR = new CommandResultCreator();
    public final int code;
    public final String title;
    public final String subtitle;
    public final String payload;

    public CommandResult(int code, String title, String subtitle, String payload) {
        this.code = code;
        this.title = title;
        this.subtitle = subtitle;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header marks where the object starts and finishObjectHeader then writes its size, so
        // every field write must sit between these two calls.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.code);
        SafeParcelWriter.writeString(parcel, 2, this.title, false);
        SafeParcelWriter.writeString(parcel, 3, this.subtitle, false);
        // Passing false leaves a null string out of the parcel instead of writing it as an
        // explicit null.
        SafeParcelWriter.writeString(parcel, 4, this.payload, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
