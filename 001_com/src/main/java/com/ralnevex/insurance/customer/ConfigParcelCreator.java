/*
 * Rebuilds a DialogConfig from a safe-parcel byte stream by reading field headers until the
 * object's end position. Ids 2 to 6 are strings and ids 7 and 8 are nested ButtonConfig objects,
 * each stored in a local. Any field that is absent stays null. The constructor receives the values
 * in field-id order: 2, 3, 4, 5, 6, 7, 8.
 */
package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConfigParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String hiddenTitle = null;
        ButtonConfig closeButton = null;
        ButtonConfig detailsButton = null;
        String title = null;
        String message = null;
        String subtitle = null;
        String downloadButton = null;

        // validateObjectHeader returns the end position of this object, which bounds the read loop
        // below.
        int safParcelStart = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < safParcelStart) {
            int safetyChunk = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(safetyChunk)) {
                case 2 :
                    title = SafeParcelReader.createString(parcel, safetyChunk);
                    break;
                case 3 :
                    subtitle = SafeParcelReader.createString(parcel, safetyChunk);
                    break;
                case 4 :
                    hiddenTitle = SafeParcelReader.createString(parcel, safetyChunk);
                    break;
                case 5 :
                    message = SafeParcelReader.createString(parcel, safetyChunk);
                    break;
                case 6 :
                    downloadButton = SafeParcelReader.createString(parcel, safetyChunk);
                    break;
                case 7: {
                    closeButton = SafeParcelReader.createParcelable(parcel, safetyChunk, ButtonConfig.CREATOR);
                    break;
                }
                case 8: {
                    detailsButton = SafeParcelReader.createParcelable(parcel, safetyChunk, ButtonConfig.CREATOR);
                    break;
                }
                // An unknown id is skipped by its recorded length, so later fields still line up.
                default: {
                    SafeParcelReader.skipUnknownField(parcel, safetyChunk);
                }
            }
        }

        // Confirms the read stopped exactly at the end position, so a malformed length is rejected
        // here rather than producing a config.
        SafeParcelReader.ensureAtEnd(parcel, safParcelStart);
        return new DialogConfig(title, subtitle, hiddenTitle, message, downloadButton, closeButton, detailsButton);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a typed DialogConfig array even though the declared return type is Object[].
        return new DialogConfig[size];
    }

}
