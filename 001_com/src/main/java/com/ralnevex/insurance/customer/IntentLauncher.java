package com.ralnevex.insurance.customer;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the activity a voice command's content names as an intent URI (ContentAction).
 */
public class IntentLauncher {

    /** False when the content is no intent URI or nothing could start it. */
    public static boolean launch(Context context, String content) {
        try {
            Intent intent = Intent.parseUri(content, Intent.URI_INTENT_SCHEME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
