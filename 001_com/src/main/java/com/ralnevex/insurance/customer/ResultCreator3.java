/*
 * Rebuilds a ParcelableResult from a SafeParcel-encoded Parcel and creates typed arrays of it for
 * Parcelable. createFromParcel reads the object header to find where the object ends. It then
 * walks the field headers up to that position and maps each field id to a constructor argument.
 */
package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultCreator3 implements Parcelable.Creator
{
  public final Object[] newArray(int size)
  {
    return new ParcelableResult[size];
  }
  
  public final Object createFromParcel(Parcel parcel)
  {
    int secondValue = 0;
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String text = null;
    boolean flag = false;
    // Fields missing from the parcel keep these defaults: false, null and 0.
    int firstValue = 0;
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header))
      {
      default: 
        // Unknown field ids are skipped by their header length, so extra fields don't break
        // reading.
        SafeParcelReader.skipUnknownField(parcel, header);
        break;
      case 1: 
        flag = SafeParcelReader.readBoolean(parcel, header);
        break;
      case 2: 
        text = SafeParcelReader.createString(parcel, header);
        break;
      case 3: 
        firstValue = SafeParcelReader.readInt(parcel, header);
        break;
      case 4: 
        secondValue = SafeParcelReader.readInt(parcel, header);
      }
    }
    // Checks that reading stopped exactly at the end position recorded in the header.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new ParcelableResult(flag, text, firstValue, secondValue);
  }
}
