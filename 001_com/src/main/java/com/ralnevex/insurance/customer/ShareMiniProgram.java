/*
 * Carries an image, title, description and page count for a mini-program share, and makes them
 * Parcelable on top of ShareContent's own fields. writeToParcel writes the superclass fields
 * first, then image, title, description and pages. The Parcel constructor reads in that same
 * order, so the two must always change together. CREATOR rebuilds instances through that
 * constructor.
 */
package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnevex.socialize.share.core.shareparam.ShareImage;

public class ShareMiniProgram extends ShareContent {
   public ShareImage image;
   public String title;
   public String description;
   public int pages;

   public ShareMiniProgram() {
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      // The image is written with flags 0, whatever flags this call received.
      dest.writeParcelable(this.image, 0);
      dest.writeString(this.title);
      dest.writeString(this.description);
      dest.writeInt(this.pages);
   }

   public ShareMiniProgram(Parcel in) {
      super(in);
      // ShareImage's class loader is passed so the nested Parcelable can be unmarshalled. A null
      // image written earlier reads back as null.
      this.image = (ShareImage)in.readParcelable(ShareImage.class.getClassLoader());
      this.title = in.readString();
      this.description = in.readString();
      this.pages = in.readInt();
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public String getTitle() {
      return this.title;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public String getDescription() {
      return this.description;
   }

   public ShareImage getImage() {
      return this.image;
   }

   public int getPages() {
      return this.pages;
   }

   public void setImage(ShareImage image) {
      this.image = image;
   }

   public void setPages(int pages) {
      this.pages = pages;
   }

   /**
    * Android looks up this field by the name CREATOR to unmarshal ShareMiniProgram instances;
    * newArray only allocates an array of null slots.
    */
   public static final Parcelable.Creator<ShareMiniProgram> CREATOR = new Parcelable.Creator<ShareMiniProgram>() {
      @Override
      public ShareMiniProgram createFromParcel(Parcel source) {
         return new ShareMiniProgram(source);
      }

      @Override
      public ShareMiniProgram[] newArray(int size) {
         return new ShareMiniProgram[size];
      }
   };
}
