/*
 * Rebuilds a GoogleSignInAccount from a parcel written in the SafeParcelable layout, and sizes
 * arrays of that type for the Parcelable.Creator contract. createFromParcel reads the object
 * header to find where this object's data ends. It then consumes one tagged field at a time up to
 * that position, stores each value by its field id, and passes all twelve to the constructor.
 */
package com.ralnevex.insurance.customer;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class AccountCreator implements Parcelable.Creator {

	public final Object createFromParcel(Parcel parcel) {
		// The returned end offset bounds the loop, and ensureAtEnd checks that reading stopped
		// exactly there.
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// These defaults stand for any field id absent from the parcel: zero for the int and long,
		// null for every other value.
		int field1 = 0;
		long field8 = 0L;
		String field2 = null;
		String field3 = null;
		String field4 = null;
		String field5 = null;
		Uri uri = null;
		String field7 = null;
		String field9 = null;
		ArrayList scopes = null;
		String field11 = null;
		String field12 = null;
		do {
			if (parcel.dataPosition() >= end) {
				SafeParcelReader.ensureAtEnd(parcel, end);
				return new GoogleSignInAccount(field1, field2, field3, field4, field5, uri, field7,
						field8, field9, scopes, field11, field12);
			}
			int header = SafeParcelReader.readHeader(parcel);
			// The field id, not the position on the wire, picks the slot, so fields may arrive in
			// any order. A repeated id overwrites the earlier value.
			switch (SafeParcelReader.getFieldId(header)) {
			case 1:
				field1 = SafeParcelReader.readInt(parcel, header);
				break;

			case 2:
				field2 = SafeParcelReader.createString(parcel, header);
				break;

			case 3:
				field3 = SafeParcelReader.createString(parcel, header);
				break;

			case 4:
				field4 = SafeParcelReader.createString(parcel, header);
				break;

			case 5:
				field5 = SafeParcelReader.createString(parcel, header);
				break;

			case 6:
				uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
				break;

			case 7:
				field7 = SafeParcelReader.createString(parcel, header);
				break;

			case 8:
				field8 = SafeParcelReader.readLong(parcel, header);
				break;

			case 9:
				field9 = SafeParcelReader.createString(parcel, header);
				break;

			case 10:
				scopes = SafeParcelReader.createTypedList(parcel, header,
						Scope.CREATOR);
				break;

			case 11:
				field11 = SafeParcelReader.createString(parcel, header);
				break;

			case 12:
				field12 = SafeParcelReader.createString(parcel, header);
				break;

			default:
				// Ids other than 1 to 12 are skipped by their encoded size, which lets the loop
				// carry on past fields this creator does not read.
				SafeParcelReader.skipUnknownField(parcel, header);
				break;
			}
		} while (true);
	}

	public final Object[] newArray(int i) {
		return new GoogleSignInAccount[i];
	}
}
