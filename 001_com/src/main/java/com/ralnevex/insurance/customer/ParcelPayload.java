/*
 * Holds eight immutable values and serializes them into an Android Parcel in the SafeParcel
 * format, writing each field under a numeric id between an object header and its closing call.
 * Reading back is handed to the CREATOR instance.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelPayload extends AbstractSafeParcelable {

  public final int code;
  public final int level;
  public final int count;
  public final int offset;
  public final int limit;
  public final int threshold;
  public final boolean enabled;
  public final String label;

  public ParcelPayload(int code, int level, int count, int offset,
      int limit, int threshold, boolean enabled, String label) {
    this.code = code;
    this.level = level;
    this.count = count;
    this.offset = offset;
    this.limit = limit;
    this.threshold = threshold;
    this.enabled = enabled;
    this.label = label;
  }

  public static final Parcelable.Creator<ParcelPayload> CREATOR =
      new PayloadCreator();

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // The returned header position must be passed to finishObjectHeader so the total body length
    // can be filled in afterwards.
    int size = SafeParcelWriter.beginObjectHeader(dest);
    // Ids 1 to 8 identify each field to the reader, so changing or reusing an id breaks matching.
    SafeParcelWriter.writeInt(dest, 1, code);
    SafeParcelWriter.writeInt(dest, 2, level);
    SafeParcelWriter.writeInt(dest, 3, count);
    SafeParcelWriter.writeInt(dest, 4, offset);
    SafeParcelWriter.writeInt(dest, 5, limit);
    SafeParcelWriter.writeInt(dest, 6, threshold);
    SafeParcelWriter.writeBoolean(dest, 7, enabled);
    // With false, a null label is skipped entirely instead of being written as an explicit null
    // entry.
    SafeParcelWriter.writeString(dest, 8, label, false);
    SafeParcelWriter.finishObjectHeader(dest, size);
  }
}
