package com.ralnevex.insurance.customer;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

/**
 * Opens the MMKV handle that a KeyValueStore wraps; MMKV is set up with the context on first use.
 */
public final class MmkvFactory {

    public static MMKV create(Context context, String mapId) {
        if (MMKV.getRootDir() == null && context != null) {
            MMKV.initialize(context);
        }
        return TextUtils.isEmpty(mapId) ? MMKV.defaultMMKV() : MMKV.mmkvWithID(mapId);
    }
}
