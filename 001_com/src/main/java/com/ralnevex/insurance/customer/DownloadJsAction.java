/*
 * Reads download fields from a JSON object into public fields, then packs them into a DownAppData
 * handed to a ResultSink. handleJson must run before handleEvent, because handleEvent only reads
 * the values handleJson stored in these shared fields.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONObject;

/**
 * 兼容js下载json的处理
 */
public class DownloadJsAction extends BaseExtension{
    public String urlField = null;
    public String titleField = null;
    public String sizeField = null;
    public String iconField = null;
    public String callbackField = null;
    public String installCallbackField = null;
    public String packNameField = null;
    public String versionField = null;
    public String versionCodeField = null;

    @Override
    public boolean handleJson(Context context, JSONObject json, JsonLookup lookup) {
        this.urlField = JsonUtils.optStringValue(json, "URL", null);
        this.titleField = JsonUtils.optStringValue(json, "Title", null);
        this.sizeField = JsonUtils.optStringValue(json, "Size", null);
        this.iconField = JsonUtils.optStringValue(json, "Icon", null);
        this.callbackField = JsonUtils.optStringValue(json, "Callback", null);
        this.installCallbackField = JsonUtils.optStringValue(json, "InstallCallback", null);
        this.packNameField = JsonUtils.optStringValue(json, "PackName", null);
        this.versionField = JsonUtils.optStringValue(json, "Version", null);
        this.versionCodeField = JsonUtils.optStringValue(json, "VersionCode", null);
        // The message is set before the check below, so it is recorded even when the method
        // returns false.
        lookup.setMessage("Download");
        // Only URL and Title are required; the other seven fields may stay null and still pass
        // into DownAppData.
        return this.urlField != null && this.titleField != null;
    }
    @Override
    public boolean handleEvent(Context context, ResultSink sink) {
        // Argument order differs from field order: title, size, icon, url, callback,
        // installCallback, packName, versionCode, version.
        DownAppData data = new DownAppData(this.titleField,this.sizeField,this.iconField,this.urlField,this.callbackField,this.installCallbackField,this.packNameField,this.versionCodeField,this.versionField);
        sink.onDownAppData(data);
        return true;
    }
}
