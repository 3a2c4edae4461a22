package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONObject;

/**
 * The Replace part of a dialog reply: the text shown in place of the answer (its Content, as
 * SearchResponse reads a Replace).
 */
public class ReplaceItem extends BaseCommand {
    public String replacement;
    /** The page that answers, read as SearchResponse reads a Replace; the home screen shows it as a card. */
    public RecommendResultArgs.ReplaceInfo data = new RecommendResultArgs.ReplaceInfo();

    public ReplaceItem(Context context, JSONObject json) {
        applyTag(json.optString("tag"));
        replacement = JsonUtils.optStringValue(json, "Content", null);
        data.setAppName(json.optString("App Name"));
        data.setEmbed(JsonUtils.optIntValue(json, "Embed", 0) == 1);
        data.setContent(json.optString("Content"));
        data.setUrl(json.optString("URL"));
        data.setBrowsers(new SearchResponse(context, null).parseBrowsers(json.optJSONArray("Browsers")));
    }

    public String getReplacement() {
        return replacement;
    }
}
