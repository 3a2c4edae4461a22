// Stand-in for com.lzx.starrysky.service.MusicService of StarrySky (not served by Maven Central): the service the
// player binds to; it hands out the app's PlaybackBinder.
package com.lzx.starrysky.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralnevex.insurance.customer.PlaybackBinder;

public class MusicService extends Service {
    private PlaybackBinder binder;

    @Override
    public IBinder onBind(Intent intent) {
        if (binder == null) {
            binder = new PlaybackBinder(this);
        }
        return binder;
    }
}
