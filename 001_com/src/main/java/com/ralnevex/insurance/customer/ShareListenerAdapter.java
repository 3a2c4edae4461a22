/*
 * Reduces the share callbacks to a single notifyOutcome call. Start reports 201, success always
 * reports 200 whatever code it receives, and failure passes its code and throwable through
 * unchanged. onPrepare and onComplete do nothing and can be overridden, while the other three are
 * final.
 */
package com.ralnevex.insurance.customer;

import com.ralnevex.socialize.share.core.SocializeMedia;

public abstract class ShareListenerAdapter implements ShareListener2 {
    @Override
    public final void onStart(SocializeMedia socializeMedia) {
        this.notifyOutcome(socializeMedia, 201, null);
    }

    public abstract void notifyOutcome(SocializeMedia socializeMedia, int code, Throwable throwable);

    @Override
    public void onComplete(SocializeMedia socializeMedia, String message) {
    }

    @Override
    public final void onFailure(SocializeMedia socializeMedia, int code, Throwable throwable) {
        this.notifyOutcome(socializeMedia, code, throwable);
    }

    @Override
    public void onPrepare(SocializeMedia socializeMedia) {
    }

    @Override
    public final void onSuccess(SocializeMedia socializeMedia, int code) {
        this.notifyOutcome(socializeMedia, 200, null);
    }
}
