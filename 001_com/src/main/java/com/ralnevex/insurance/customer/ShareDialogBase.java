/*
 * Base for share dialogs: it holds the host activity, a dismiss listener and a share callback
 * given at construction, and subclasses implement show, showItems and dismiss. ShareItem maps a
 * SocializeMedia value to a label string and an icon resource, and defaultItems gives three
 * ready-made entries. release clears all three references, so the getters return null afterwards
 * and anything reading them must check for null.
 */
package com.ralnevex.insurance.customer;

import androidx.fragment.app.FragmentActivity;

import com.ralnevex.socialize.share.R;
import com.ralnevex.socialize.share.core.SocializeMedia;

public abstract class ShareDialogBase {
    public FragmentActivity activity;
    public OnDismissListener dismissListener;
    public ShareListener shareCallback;
    /**
     * Static and built once when the class loads; its ShareItem fields are public and mutable, so
     * a change made through one dialog is seen by every user of this array.
     */
    public static ShareItem[] defaultItems = {
            new ShareItem(SocializeMedia.WEIXIN),
            new ShareItem(SocializeMedia.WEIXIN_MONMENT),
            new ShareItem(SocializeMedia.QQ),
    };

    /**
     * The media field and both resource ids are public and can be changed after construction;
     * setResources is final so the constructor's call cannot be overridden.
     */
    public static class ShareItem {
        public SocializeMedia media;
        public int textRes;
        public int iconRes;

        public final void setResources(int textRes, int iconRes) {
            this.textRes = textRes;
            this.iconRes = iconRes;
        }

        public ShareItem(SocializeMedia media) {
            this.media = media;
            // Each listed media gets its own label and icon, some icons from mipmap and others
            // from drawable. A null media throws NullPointerException when the switch runs.
            switch (this.media) {
                case WEIXIN:
                    setResources(R.string.br_lib_share_socialize_text_weixin_key, R.mipmap.br_ic_fen_wx);
                    return;
                case WEIXIN_MONMENT:
                    setResources(R.string.br_lib_share_socialize_text_weixin_circle_key, R.mipmap.br_ic_fen_py);
                    return;
                case QQ:
                    setResources(R.string.br_lib_share_socialize_text_qq_key, R.mipmap.br_ic_fen_qq);
                    return;
                case QZONE:
                    setResources(R.string.br_lib_share_socialize_text_qq_zone_key, R.drawable.br_lib_share_socialize_qzone_on);
                    return;
                case WEIXIN_MINI_PROGRAM:
                    setResources(R.string.br_lib_share_socialize_text_weixin_miniprogram_key, R.mipmap.br_ic_fen_mini_program);
                    return;
                case SMS:
                    setResources(R.string.br_lib_share_socialize_text_sms, R.mipmap.br_ic_fen_sms);
                    return;
                case COPY:
                    setResources(R.string.br_lib_share_socialize_text_copy_url, R.drawable.br_lib_share_socialize_copy_url);
                    return;
                case GALLERY:
                    setResources(R.string.br_lib_share_socialize_text_gallery_key, R.mipmap.br_ic_fen_gallery);
                    return;
                // Any media not listed above falls back to the br_lib_share_others label and the
                // br_lib_share_socialize_sms_on drawable.
                default:
                    setResources(R.string.br_lib_share_others, R.drawable.br_lib_share_socialize_sms_on);
                    return;
            }
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public ShareDialogBase(FragmentActivity activity, OnDismissListener listener, ShareListener shareCallback) {
        this.activity = activity;
        this.dismissListener = listener;
        this.shareCallback = shareCallback;
    }

    public abstract void show();

    public abstract void showItems(ShareItem[] shareItems);

    public abstract void dismiss();

    /**
     * Sets activity and both listeners to null; after this, show or dismiss in a subclass cannot
     * rely on them.
     */
    public void release() {
        this.activity = null;
        this.dismissListener = null;
        this.shareCallback = null;
    }

    public ShareListener getShareCallback() {
        return this.shareCallback;
    }

    public FragmentActivity getActivity() {
        return this.activity;
    }

    public OnDismissListener getDismissListener() {
        return this.dismissListener;
    }
}
