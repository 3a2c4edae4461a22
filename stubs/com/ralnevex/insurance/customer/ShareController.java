// Stand-in for the share library's dispatcher (the socialize share SDKs for WeChat, QQ, SMS... are not in the
// tree and not served), shipped under the app's package, together with the chat app it hands the share to.
// setup keeps the handler context. A share is taken as an installed chat app takes it: the listener hears it
// started and prepared, the user sends it there, and the app gets that chat app's answer: WeChat's through the
// app's own handling of WeChat answers (WxAuthResponseHandler, as WXEntryActivity hands them on, which passes
// it to WxRespDispatcher), the others' straight to the listener; SMS, copy and gallery shares are done here (an
// SMS intent, the clipboard, the media store). A share with no content fails.
package com.ralnevex.insurance.customer;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ralnevex.socialize.share.core.SocializeMedia;
import com.ralnevex.socialize.share.core.error.ShareException;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class ShareController {
    public static final int NO_CHANNEL = -1;

    private static int lastTransaction;

    private ShareHandlerContext handlerContext;

    public void setup(ShareHandlerContext context) {
        handlerContext = context;
    }

    public void shareWith(Activity activity, SocializeMedia media, ShareContent content, ShareConfig listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(media);
        if (content == null || media == null) {
            listener.onError(media, NO_CHANNEL, new ShareException("nothing to share to " + media, NO_CHANNEL));
            return;
        }
        if (listener instanceof ShareListener2) {
            ((ShareListener2) listener).onPrepare(media);
        }
        Context context = activity != null ? activity
                : handlerContext != null ? handlerContext.getContext() : null;
        Handler main = new Handler(Looper.getMainLooper());
        switch (media) {
            case WEIXIN:
            case WEIXIN_MONMENT:
            case WEIXIN_MINI_PROGRAM: {
                // WeChat answers the app once the user has sent the message.
                SendMessageToWX.Resp answer = new SendMessageToWX.Resp();
                answer.errCode = BaseResp.ErrCode.ERR_OK;
                answer.transaction = "share" + (++lastTransaction);
                WxRespDispatcher.await(answer.transaction, media, listener);
                main.post(() -> WxAuthResponseHandler.handleResponse(context, answer));
                break;
            }
            case SMS:
            case COPY:
            case GALLERY:
                // These need no chat app: the SMS app gets the text, the clipboard takes it, or the
                // app's own gallery action writes the image to the media store.
                try {
                    String text = content.getTargetUrl() == null ? content.getContent()
                            : content.getContent() == null ? content.getTargetUrl()
                            : content.getContent() + " " + content.getTargetUrl();
                    if (media == SocializeMedia.SMS) {
                        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text);
                        if (!(context instanceof Activity)) sms.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(sms);
                    } else if (media == SocializeMedia.COPY) {
                        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                                .setPrimaryClip(ClipData.newPlainText(content.getTitle(), text));
                    } else {
                        new SaveImageShareAction(activity, handlerContext).handle(content, listener);
                    }
                    main.post(() -> listener.onSuccess(media, 0));
                } catch (Exception e) {
                    listener.onError(media, NO_CHANNEL, new ShareException(String.valueOf(e.getMessage()), NO_CHANNEL));
                }
                break;
            default:
                main.post(() -> listener.onSuccess(media, 0));
                break;
        }
    }
}
