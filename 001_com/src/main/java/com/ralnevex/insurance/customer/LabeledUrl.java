package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.util.Util;
import com.google.common.base.Strings;

/** Represents a labeled URL. */
public final class LabeledUrl extends Id3Frame {
  public static final Parcelable.Creator<LabeledUrl> CREATOR =
      new Parcelable.Creator<LabeledUrl>() {
        @Override
        public LabeledUrl[] newArray(final int size) {
          return new LabeledUrl[size];
        }

        @Override
        public LabeledUrl createFromParcel(final Parcel source) {
          return new LabeledUrl(source);
        }
      };

  /** The label for this URL. */
  public final String label;

  /** The URL. */
  public final String url;

  /**
   * The tag is passed up as the frame id, which equals, hashCode and toString read directly.
   */
  public LabeledUrl(final String tag, final String label, final String url) {
    super(tag);
    this.label = label;
    this.url = url;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null || LabeledUrl.class != obj.getClass()) {
      return false;
    } else {
      final LabeledUrl that = (LabeledUrl) obj;
      // The id is dereferenced without a null check, so it must be non-null; label and url may
      // be null.
      return id.equals(that.id)
          && Util.areEqual(label, that.label)
          && Util.areEqual(url, that.url);
    }
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, with a null label or url contributing 0.
    int result = 17 * 31 + id.hashCode();
    result = 31 * result + (label != null ? label.hashCode() : 0);
    result = 31 * result + (url != null ? url.hashCode() : 0);
    return result;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // The write order (id, label, url) must match the read order in the Parcel constructor.
    dest.writeString(id);
    dest.writeString(label);
    dest.writeString(url);
  }

  public LabeledUrl(final Parcel in) {
    // After unparcelling, a null id or url becomes an empty string while label stays null.
    super(Strings.nullToEmpty(in.readString()));
    label = in.readString();
    url = Strings.nullToEmpty(in.readString());
  }

  @Override
  public String toString() {
    return id + ": " + "url=" + url;
  }

}
