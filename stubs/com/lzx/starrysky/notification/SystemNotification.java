// Stand-in for com.lzx.starrysky.notification.SystemNotification of StarrySky (not served by Maven Central): the player's
// notification, which the app drives as its MediaSessionCallback. Notifications are not rebuilt: none is shown.
package com.lzx.starrysky.notification;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

import com.ralnevex.insurance.customer.MediaSessionCallback;
import com.ralnevex.insurance.customer.RequestTask;

public class SystemNotification implements MediaSessionCallback {
    private final Context context;
    private final NotificationConfig config;

    public SystemNotification(Context context) {
        this(context, new NotificationConfig());
    }

    public SystemNotification(Context context, NotificationConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public void onSessionTokenReady(MediaSessionCompat.Token sessionToken) {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onMediaChanged(RequestTask requestTask, String mediaId, boolean isPlaying, boolean isPaused) {
    }

    @Override
    public void onMediaUpdated(RequestTask requestTask, String mediaId) {
    }
}
