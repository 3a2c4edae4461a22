package com.ralnevex.insurance.customer;

import com.google.gson.annotations.SerializedName;

/**
 * The modal the main client hands over as JSON (ModalDialogTask): its text, the button, and what
 * the button opens (type, url). Button type 2 makes the modal mandatory.
 */
public class ModalEntity {
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("type")
    private Integer type;
    @SerializedName("url")
    private String url;
    @SerializedName("buttonTitle")
    private String buttonTitle;
    @SerializedName("buttonType")
    private int buttonType;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Integer getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public int getButtonType() {
        return buttonType;
    }
}
