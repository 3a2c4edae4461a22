// Stand-in for the voice SDK engine (com.core.VoiceSdk, not in the tree and not served): init() keeps the
// context, the user's token and the speech speed it is given; no speech engine is started. talk() sends a
// question to the SDK's language server at the address it is given (BR_VOICE_URL) and gives back its
// dialog reply as it came.
package com.core;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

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

    /** The server's reply to [text] (JSON), or null when it can't be reached. Blocks: call it off the main thread. */
    public static String talk(String serverUrl, String text) {
        HttpURLConnection connection = null;
        try {
            String base = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
            connection = (HttpURLConnection) new URL(base + "nlp").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String body = "text=" + URLEncoder.encode(text, "UTF-8")
                    + "&token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            if (connection.getResponseCode() != 200) return null;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                return bytes.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
