package com.ralnevex.insurance.customer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

/**
 * The play_video voice app command: opens the video at the given address in a video player.
 */
public class PlayVideoCommand extends BaseExtension {
    public String url = null;

    @Override
    public boolean handleJson(Context context, JSONObject json, JsonLookup lookup) {
        // The JSON key is a guess (the tree names none). Same key as OpenWeb/Download's address.
        url = JsonUtils.optStringValue(json, "URL", null);
        return url != null;
    }

    @Override
    public boolean handleEvent(final Context context, ResultSink sink) {
        if (url == null) {
            return false;
        }
        UiDispatcher.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "video/*");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return true;
    }
}
