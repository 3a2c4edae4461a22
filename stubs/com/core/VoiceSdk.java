// Stand-in for the voice SDK engine (com.core.VoiceSdk, not in the tree and not served): init() keeps the
// context, the user's token and the speech speed it is given; no speech engine is started.
package com.core;

import android.content.Context;

public final class VoiceSdk {
    private static Context context;
    private static String token;
    private static String speed;

    private VoiceSdk() {
    }

    public static void init(Context appContext, String userToken, String voiceSpeed) {
        context = appContext;
        token = userToken;
        speed = voiceSpeed;
    }
}
