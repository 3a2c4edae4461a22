package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

/** Represents a labeled URL. */
public final class LabeledUrl extends NamedParcelable {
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
   * The tag is passed up as the name, which equals, hashCode and toString read directly.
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
      // The name is dereferenced without a null check, so it must be non-null; label and url may
      // be null.
      return name.equals(that.name)
          && BinarySearchUtil.equal(label, that.label)
          && BinarySearchUtil.equal(url, that.url);
    }
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, with a null label or url contributing 0.
    int result = 17 * 31 + name.hashCode();
    result = 31 * result + (label != null ? label.hashCode() : 0);
    result = 31 * result + (url != null ? url.hashCode() : 0);
    return result;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // The write order (name, label, url) must match the read order in the Parcel constructor.
    dest.writeString(name);
    dest.writeString(label);
    dest.writeString(url);
  }

  public LabeledUrl(final Parcel in) {
    // After unparcelling, a null name or url becomes an empty string while label stays null.
    super(BinarySearchUtil.emptyIfNull(in.readString()));
    label = in.readString();
    url = BinarySearchUtil.emptyIfNull(in.readString());
  }

  @Override
  public String toString() {
    return name + ": " + "url=" + url;
  }

}
