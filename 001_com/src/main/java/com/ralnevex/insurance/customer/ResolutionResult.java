/*
 * Parcelable Play services Result carrying a version, a status code and an optional Intent.
 * writeToParcel serializes the three fields under SafeParcel ids 1 to 3, and getStatus maps the
 * code to success or cancellation.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class ResolutionResult extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<ResolutionResult> CREATOR = new IntentResultCreator();

    /**
     *  版本号
     */
    public final int versionCode;

    public int code;

    /**
     *  返回的Intent
     */
    public Intent resolution;

    /**
     * 默认构造函数
     */
    public ResolutionResult() {
        // Defaults to version 2, code 0 and no Intent, which getStatus reports as success.
        this(2, 0, null);
    }

    /**
     *
     * @param versionCode 版本号
     * @param statusCode 返回码
     * @param resolution 返回的intent
     */
    public ResolutionResult(int versionCode, int statusCode, Intent resolution) {
        this.versionCode = versionCode;
        this.code = statusCode;
        this.resolution = resolution;
    }

    @Override
    public final void writeToParcel(Parcel paramParcel, int paramInt) {
        // The header position returned here is needed by finishObjectHeader to record the object's
        // length, so these two calls must bracket all field writes.
        int i = SafeParcelWriter.beginObjectHeader(paramParcel);
        SafeParcelWriter.writeInt(paramParcel, 1, this.versionCode);
        SafeParcelWriter.writeInt(paramParcel, 2, this.code);
        SafeParcelWriter.writeParcelable(paramParcel, 3, this.resolution, paramInt, false);
        SafeParcelWriter.finishObjectHeader(paramParcel, i);
    }

    @Override
    public final Status getStatus() {
        // Only code 0 counts as success; every other value, including negative ones, is reported
        // as canceled.
        return  this.code == 0 ? Status.RESULT_SUCCESS :  Status.RESULT_CANCELED;
    }

}
