/*
 * Immutable parcelable pair of a result code and a success flag, written in the SafeParcel layout
 * with field ids 1 and 2.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResult extends AbstractSafeParcelable {
    public final int resultCode;

    public final boolean success;

    public static final Parcelable.Creator<ParcelableResult> CREATOR = new ParcelableCreator();

    public ParcelableResult(int resultCode, boolean success) {
        super();
        this.resultCode = resultCode;
        this.success = success;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // finishObjectHeader needs this start offset to write in the object's length after both
        // fields; the field ids must match whatever reads the parcel.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.resultCode);
        SafeParcelWriter.writeBoolean(parcel, 2, this.success);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
