package com.ralnevex.insurance.customer;

import java.util.List;

/**
 * The content of an SMS share: the text and link of the message, the phones it goes to (none: the
 * user picks them) and the safety and bottom tips shown with it.
 */
public class SmsShareData extends ShareContent {

    private List<String> phones;
    private String shareWarnTip;
    private String sharebottomTip;

    public SmsShareData(String title, String content, String url, List<String> phones) {
        super(title, content, url);
        this.phones = phones;
    }

    public SmsShareData(String title, String content, List<String> phones) {
        this(title, content, null, phones);
    }

    public void setUrl(String url) {
        this.targetUrl = url;
    }

    public List<String> getPhones() {
        return phones;
    }

    public String getShareWarnTip() {
        return shareWarnTip;
    }

    public void setShareWarnTip(String shareWarnTip) {
        this.shareWarnTip = shareWarnTip;
    }

    public String getSharebottomTip() {
        return sharebottomTip;
    }

    public void setSharebottomTip(String sharebottomTip) {
        this.sharebottomTip = sharebottomTip;
    }
}
