/*
 * Exposes resource loading and the platform SDK level from the base class as static members of a
 * final class.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.content.res.Resources;

public final class AppResources extends BaseResources {
    @Deprecated
    public final static int sdkInt = BaseResources.sdkVersion;

    public static Resources getResources(Context context) {
        return BaseResources.loadResources(context);
    }
}
