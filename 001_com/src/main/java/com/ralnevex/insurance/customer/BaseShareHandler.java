/*
 * Base for share handlers that run asynchronously and deliver only SMS content: handle validates
 * configuration, prepares content, runs the content processor, then passes SmsShareData to the
 * subclass's shareContent. Every per-type handler is a no-op, so other content kinds go through
 * without being sent.
 */
package com.ralnevex.insurance.customer;

import android.app.Activity;

import com.ralnevex.socialize.share.core.error.ShareException;

public abstract class BaseShareHandler extends ShareHandler
{
    @Override
    public abstract void prepareContent() throws Exception;

    @Override
    public abstract void validateConfig() throws Exception;

    public abstract void shareContent(SmsShareData data) throws ShareException;

    public BaseShareHandler(Activity activity, ShareHandlerContext handlerContext)
    {
        super(activity, handlerContext);
    }

    @Override
    public boolean isAsync()
    {
        return true;
    }

    /**
     * The order matters: config is validated and content prepared before the processor's
     * preprocess and check run, and any exception from these steps reaches the caller before
     * shareContent is called.
     */
    @Override
    public void handle(ShareContent shareContent, final ShareListener2 shareListener) throws Exception
    {
        super.handle(shareContent, shareListener);
        this.validateConfig();
        this.prepareContent();
        contentProcessor.preprocess(shareContent);
        contentProcessor.check(shareContent);

        // Content that is not SmsShareData passes all checks but is not shared here.
        if (shareContent instanceof SmsShareData)
        {
            this.shareContent((SmsShareData) shareContent);
        }
    }

    @Override
    public void handleText(ShareText text) throws ShareException
    {
    }

    @Override
    public void handleImage(ShareImage2 shareImage) throws ShareException
    {
    }

    @Override
    public void handleVideo(ShareVideo shareVideo) throws ShareException
    {
    }

    @Override
    public void handleWebPage(ShareWebPage shareWebPage) throws ShareException
    {
    }
    @Override
    public void handleMusic(ShareMusic shareMusic) throws ShareException
    {
    }

    @Override
    public void handleMiniProgram(ShareMiniProgram shareMiniProgram) throws ShareException
    {
    }
}
