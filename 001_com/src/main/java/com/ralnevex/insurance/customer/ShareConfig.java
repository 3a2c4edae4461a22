package com.ralnevex.insurance.customer;

import com.ralnevex.socialize.share.core.SocializeMedia;

/**
 * Hears how a share goes: started, in progress, succeeded, failed or cancelled. Every callback
 * is optional.
 */
public interface ShareConfig {

    default void onStart(SocializeMedia media) {
    }

    default void onProgress(SocializeMedia media, String message) {
    }

    default void onSuccess(SocializeMedia media, int requestType) {
    }

    default void onError(SocializeMedia media, int code, Throwable e) {
    }

    default void onCancel(SocializeMedia media) {
    }
}
