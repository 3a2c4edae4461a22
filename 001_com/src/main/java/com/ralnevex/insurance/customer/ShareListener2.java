package com.ralnevex.insurance.customer;

import com.ralnevex.socialize.share.core.SocializeMedia;

/**
 * A share listener that also hears the steps between start and outcome: prepared, completed with
 * a message, failed with a code. Every callback is optional.
 */
public interface ShareListener2 extends ShareConfig {

    default void onPrepare(SocializeMedia media) {
    }

    default void onComplete(SocializeMedia media, String message) {
    }

    default void onFailure(SocializeMedia media, int code, Throwable throwable) {
    }

    /** The dispatcher reports a failure as onError; this listener hears it as onFailure. */
    @Override
    default void onError(SocializeMedia media, int code, Throwable e) {
        onFailure(media, code, e);
    }
}
