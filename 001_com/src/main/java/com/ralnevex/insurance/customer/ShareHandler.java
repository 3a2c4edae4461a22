/*
 * Runs one share request as a fixed sequence and then sends the content to a type-specific
 * abstract handler that subclasses implement. handle first calls the parent's handle, then
 * validateConfig and prepareContent, then the inherited contentProcessor's preprocess and check.
 * Only after these steps does it pick a handler. Any exception from these steps stops the share
 * before any handler runs.
 */
package com.ralnevex.insurance.customer;

import android.app.Activity;

import com.ralnevex.socialize.share.core.error.ShareException;

public abstract class ShareHandler extends AbsShareHandler {
    public ShareHandler(Activity activity, ShareHandlerContext shareHandlerContext) {
        super(activity, shareHandlerContext);
    }

    /** The dispatcher that sends a share to its channel. */
    public static ShareController create() {
        // Every call builds a new controller, so callers share no state through it.
        return new ShareController();
    }

    public abstract void handleImage(ShareImage2 shareImage) throws ShareException;

    public abstract void handleMiniProgram(ShareMiniProgram shareMiniProgram) throws ShareException;

    public abstract void handleMusic(ShareMusic shareMusic) throws ShareException;

    public abstract void handleText(ShareText shareText) throws ShareException;

    public abstract void handleVideo(ShareVideo shareVideo) throws ShareException;

    public abstract void handleWebPage(ShareWebPage shareWebPage) throws  ShareException;

    public abstract void prepareContent() throws Exception;

    public abstract void validateConfig() throws Exception;

    @Override
    public void handle(ShareContent shareContent, ShareConfig shareConfig) throws Exception {
        // The parent's handle runs first, so any state it sets is in place before the subclass
        // validates.
        super.handle(shareContent, shareConfig);
        validateConfig();
        prepareContent();
        // Preprocessing happens before the check, so the check sees the content as it has been
        // preprocessed.
        contentProcessor.preprocess(shareContent);
        contentProcessor.check(shareContent);
        // The first matching instanceof wins, so content that is an instance of more than one
        // listed type goes to the earlier branch.
        if (shareContent instanceof ShareImage2) {
            handleImage((ShareImage2) shareContent);
        } else if (shareContent instanceof ShareMusic) {
            handleMusic((ShareMusic) shareContent);
        } else if (shareContent instanceof ShareVideo) {
            handleVideo((ShareVideo) shareContent);
        } else if (shareContent instanceof ShareText) {
            handleText((ShareText) shareContent);
        } else if (shareContent instanceof ShareWebPage) {
            handleWebPage((ShareWebPage) shareContent);
        } else if (shareContent instanceof ShareMiniProgram) {
            // There is no final else, so content of any other type passes every check and then
            // returns without being handled.
            handleMiniProgram((ShareMiniProgram) shareContent);
        }
    }
}
