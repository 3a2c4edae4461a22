/*
 * Both handle overloads record the content that getShareContent returns. Only the listener
 * overload also records the listener, so after the ShareConfig overload getListener returns
 * whatever was stored before, which is null on a new handler. isAsync, isAvailable and
 * requiresAppId give defaults that subclasses can override. post runs work on the main thread.
 */
package com.ralnevex.insurance.customer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralnevex.socialize.share.core.SocializeMedia;
import com.ralnevex.socialize.share.core.error.InvalidParamException;

/**
 * Root of the share handlers: holds the activity, the handler context, the content being shared
 * and its listener. ShareHandler dispatches by content type on top of it.
 */
public abstract class AbsShareHandler {
    public final Activity activity;
    public final ShareHandlerContext handlerContext;
    public final ContentProcessor contentProcessor = new ContentProcessor();
    /**
     * Bound to the main looper at construction, so post can be called from any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ShareContent shareContent;
    private ShareListener2 listener;

    public AbsShareHandler(Activity activity, ShareHandlerContext handlerContext) {
        this.activity = activity;
        this.handlerContext = handlerContext;
    }

    public abstract SocializeMedia getMediaType();

    public void handle(ShareContent shareContent, ShareConfig shareConfig) throws Exception {
        this.shareContent = shareContent;
    }

    public void handle(ShareContent shareContent, ShareListener2 listener) throws Exception {
        this.shareContent = shareContent;
        this.listener = listener;
    }

    public boolean isAsync() {
        return false;
    }

    public boolean isAvailable() {
        return true;
    }

    public boolean requiresAppId() {
        return false;
    }

    public Context getContext() {
        return activity;
    }

    public ShareContent getShareContent() {
        return shareContent;
    }

    public ShareListener2 getListener() {
        return listener;
    }

    public final void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Checks the content before a type handler sees it. */
    public static class ContentProcessor {
        /**
         * Makes no change to the content.
         */
        public void preprocess(ShareContent shareContent) {
        }

        /**
         * Rejects only null content; any non-null content passes, whatever it holds.
         */
        public void check(ShareContent shareContent) throws InvalidParamException {
            if (shareContent == null) {
                throw new InvalidParamException("share content is null");
            }
        }
    }
}
