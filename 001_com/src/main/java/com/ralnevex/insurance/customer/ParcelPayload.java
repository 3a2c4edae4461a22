package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelPayload extends ParcelableBase {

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

  /**
   * Android reads this static CREATOR field to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator<ParcelPayload> CREATOR =
      new PayloadCreator();

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Keep the value returned here and pass it to finishHeader after the last field, so every
    // field write stays between the two calls.
    int size = ParcelWriter.beginHeader(dest);
    // Each field is written under its own number, 1 through 8, and no two fields share one.
    ParcelWriter.writeInt(dest, 1, code);
    ParcelWriter.writeInt(dest, 2, level);
    ParcelWriter.writeInt(dest, 3, count);
    ParcelWriter.writeInt(dest, 4, offset);
    ParcelWriter.writeInt(dest, 5, limit);
    ParcelWriter.writeInt(dest, 6, threshold);
    ParcelWriter.writeBoolean(dest, 7, enabled);
    ParcelWriter.writeString(dest, 8, label, false);
    ParcelWriter.finishHeader(dest, size);
  }
}
