/*
 * Shows and updates download and update notifications from shared static state, and init must run
 * first to set the handler, context and NotificationManager. Each caller-supplied tag maps to a
 * notification id in notificationIds and to the last posted Notification in notifications. Each
 * show method posts work to the handler, reuses or builds a Notification, attaches a RemoteViews
 * layout and PendingIntents, stores it under the tag, posts it with notify and reports the post to
 * PushAutoTrackHelper. updateProgress redraws a stored notification, and cancelNotification
 * removes it along with both map entries.
 */
package com.ralnevex.insurance.customer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.lantemex.AvatarLoader;

import androidx.core.app.NotificationCompat;

import com.ralnevex.voice.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.HashMap;

public class NotificationUtil {
    public static Context context;
    public static Handler handler;
    /**
     * Last Notification posted for each tag. The show methods fill it, updateProgress reads it and
     * cancelNotification clears it.
     */
    public static HashMap<String, Notification> notifications = new HashMap<>();
    /**
     * Notification id for each tag. getOrCreateNotification assigns it once and it is kept until
     * cancelNotification, so repeated shows for a tag replace the same system notification.
     */
    public static HashMap<String, Integer> notificationIds = new HashMap<>();
    public static int idCounter = 0;
    public static int notificationIdBase =  19170440;
    public static String channelId = "com.ralnevex.voice_download";
    public static NotificationManager notificationManager;

    /**
     * Built from the app package name plus a fixed suffix. The download notification's cancel
     * button broadcasts an Intent with this action.
     */
    public static String getCancelAction() {
        return AppContext.getPackageName() + ".voice_assistant.NOTIFICATION_CANCEL";
    }
    
    public static Notification getOrCreateNotification(String tag, String tickerText) {
        // Example: after init, the first new tag raises idCounter to 1 and gets id 19170441. When
        // idCounter would reach 1001 it is reset to 0, giving 19170440, so ids stay between
        // 19170440 and 19171440.
        if (!notificationIds.containsKey(tag)){
            idCounter++;
            if(idCounter>1000)
                idCounter = 0;
            notificationIds.put(tag,idCounter + notificationIdBase);
        }
        // A cached Notification is returned unchanged, with its earlier views and intents until
        // the caller replaces them. A newly built one is not cached here; callers store it after
        // filling it in.
        Notification notification = notifications.get(tag);
        if(notification == null){
            // Notification channels exist from API 26. The low-importance channel is created again
            // each time a fresh Notification is built, before the builder refers to channelId.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "", NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setDescription("");
                notificationManager.createNotificationChannel(notificationChannel);
            }
            notification = new NotificationCompat.Builder(context,channelId).setSmallIcon(R.drawable.br_lib_voice_statusbar_logo).setTicker(tickerText).setWhen(System.currentTimeMillis()).build();
        }
        return notification;
    }

    /**
     * Must be called before any other method, because the show and update methods dereference
     * handler, context and notificationManager. Resetting idCounter does not clear the maps, so
     * tags that already have ids keep them.
     */
    public static void init(Handler h, Context c) {
        handler = h;
        context = c;
        notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        idCounter = 0;
    }

    public static HashMap getNotificationIds() {
        return notificationIds;
    }

    public static NotificationManager getNotificationManager() {
        return notificationManager;
    }

    public static Notification buildNotification(String tag, String tickerText) {
        return getOrCreateNotification(tag, tickerText);
    }

    /**
     * Returns at once; the work runs later on the handler's thread, so the notification appears
     * after this call has returned.
     */
    public static void showDownloadNotification(final String tag, final String text, final String logoUrl) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Notification n = buildNotification(tag, text);
                n.contentView = new RemoteViews(AppContext.getPackageName(), R.layout.lib_voice_download_notification);
                // A maximum of 100 with progress 0 starts the bar empty, and updateProgress later
                // sets values on the same 0 to 100 scale.
                n.contentView.setProgressBar(R.id.autoupdate_progress, 100, 0, false);
                n.contentView.setTextViewText(R.id.autoupdate_information, text);


                Intent i = new Intent();
                i.setAction(getCancelAction());
                i.putExtra("id", tag);

                // FLAG_IMMUTABLE exists from API 23 (M); on older versions the flags stay 0.
                int flag = 0;
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
                    flag = PendingIntent.FLAG_IMMUTABLE;
                }
                Context broadcastContext = getContext();
                // Cannot be null, because buildNotification has just ensured the tag has an id.
                // Using that id as the request code keeps cancel PendingIntents for different tags
                // apart, since PendingIntents with the same request code and equivalent Intents
                // are matched regardless of their extras.
                int requestCode = (Integer) getNotificationIds().get(tag);
                PushAutoTrackHelper.hookIntentGetBroadcast(broadcastContext, requestCode, i, flag);
                PendingIntent pi = PendingIntent.getBroadcast(broadcastContext, requestCode, i, flag);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, broadcastContext, requestCode, i, flag);
                n.contentView.setOnClickPendingIntent(R.id.autoupdate_cancel, pi);

                // An empty Intent with request code 0 becomes the tap action for every download
                // notification.
                Intent intent = new Intent();
                Context activityContext = getContext();
                PushAutoTrackHelper.hookIntentGetActivity(activityContext, 0, intent, flag);
                PendingIntent activity = PendingIntent.getActivity(activityContext, 0, intent, flag);
                PushAutoTrackHelper.hookPendingIntentGetActivity(activity, activityContext, 0, intent, flag);
                n.contentIntent = activity;

                // Stored before notify so that the lookups below and later updateProgress calls
                // find this Notification.
                getNotifications().put(tag,n);
                NotificationManager manager = getNotificationManager();
                int notificationId = (Integer) getNotificationIds().get(tag);
                Notification shown = (Notification) getNotifications().get(tag);
                manager.notify(notificationId, shown);
                PushAutoTrackHelper.onNotify(manager, notificationId, shown);
                // Loading the logo starts only after the notification has been posted, and is
                // skipped for a null or empty URL.
                if (!TextUtils.isEmpty(logoUrl)) {
                    int logoId = R.id.autoupdate_logo;
                    AvatarLoader.loadIntoNotification(logoUrl, logoId, n.contentView, n, (Integer) getNotificationIds().get(tag));
                }
            }

        });
    }

    /**
     * Does nothing if the tag was never shown or has been cancelled. Example: progress 45 redraws
     * the bar at 45 of 100 and reposts under the same id.
     */
    public static void updateProgress(final String tag, final int progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Notification n = (Notification) getNotifications().get(tag);
                Integer notificationId = (Integer) getNotificationIds().get(tag);
                if( n!=null && notificationId!=null) {
                    n.contentView.setProgressBar(R.id.autoupdate_progress, 100, progress, false);
                    NotificationManager manager = getNotificationManager();
                    int id = notificationId;
                    manager.notify(id,n);
                    PushAutoTrackHelper.onNotify(manager, id, n);
                }
            }
        });
    }

    /**
     * Always passes a new non-null Intent, so showUpdateNotificationWithLogo takes its broadcast
     * branch.
     */
    public static void showUpdateNotification(String tag, String title, String text, String logoUrl) {
        Intent intent = new Intent();
        showUpdateNotificationWithLogo(tag,title,text,logoUrl, intent);
    }

    public static HashMap getNotifications() {
        return notifications;
    }

    /**
     * Acts only after init and only for a known tag. Removing the id means a later show for the
     * same tag draws a new id from the counter.
     */
    public static void cancelNotification(String tag){
        Integer id = notificationIds.get(tag);
        if(notificationManager != null && id != null){
            notificationManager.cancel(id);
            notificationIds.remove(tag);
            notifications.remove(tag);
        }
    }

    /**
     * Passes a non-null Intent, so a tap on the notification sends a broadcast rather than
     * starting an activity.
     */
    public static void showUpdateNotificationWithIcon(String tag, String title, String text, int icon) {
        Intent intent = new Intent();
        showUpdateNotificationWithIconAndIntent(tag,title,text,icon,intent);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Uses the update layout without a progress bar. The logo, if any, is loaded from the URL
     * after posting, as in the download case.
     */
    public static void showUpdateNotificationWithLogo(final String tag, final String title, final String text, final String logoUrl, final Intent intent){
        handler.post(new Runnable() {
            @Override
            public void run() {
                Notification n = buildNotification(tag, title);
                n.contentView = new RemoteViews(AppContext.getPackageName(), R.layout.lib_voice_update_notification);
                n.contentView.setTextViewText(R.id.autoupdate_title, title);
                n.contentView.setTextViewText(R.id.autoupdate_information, text);

                int flag = 0;
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
                    flag = PendingIntent.FLAG_IMMUTABLE;
                }

                // The activity branch is reached only when a caller passes a null intent here
                // directly.
                if(intent == null){
                    Context ctx = getContext();
                    // Casting the current time in milliseconds to int keeps its low 32 bits. This
                    // gives a request code that normally differs between calls, so each post gets
                    // its own PendingIntent instead of matching an earlier one.
                    int requestCode = (int) System.currentTimeMillis();
                    Intent emptyIntent = new Intent();
                    PushAutoTrackHelper.hookIntentGetActivity(ctx, requestCode, emptyIntent, flag);
                    PendingIntent activity = PendingIntent.getActivity(ctx, requestCode, emptyIntent, flag);
                    PushAutoTrackHelper.hookPendingIntentGetActivity(activity, ctx, requestCode, emptyIntent, flag);
                    n.contentIntent = activity;
                }
                else{
                    Context ctx = getContext();
                    int requestCode = (int) System.currentTimeMillis();
                    PushAutoTrackHelper.hookIntentGetBroadcast(ctx, requestCode, intent, flag);
                    PendingIntent pi = PendingIntent.getBroadcast(ctx, requestCode, intent, flag);
                    PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, ctx, requestCode, intent, flag);
                    n.contentIntent = pi;
                }

                //allow notification to be cancelled when user taps notification
                n.flags = Notification.FLAG_AUTO_CANCEL;

                // FLAG_AUTO_CANCEL was assigned with =, so it replaces any flags the builder set
                // rather than adding to them. A tapped notification leaves the shade, but its tag
                // stays in both maps until cancelNotification.
                getNotifications().put(tag,n);
                NotificationManager manager = getNotificationManager();
                int notificationId = (Integer) getNotificationIds().get(tag);
                Notification shown = (Notification) getNotifications().get(tag);
                manager.notify(notificationId, shown);
                PushAutoTrackHelper.onNotify(manager, notificationId, shown);
                if (!TextUtils.isEmpty(logoUrl)) {
                    int logoId = R.id.autoupdate_logo;
                    AvatarLoader.loadIntoNotification(logoUrl, logoId, n.contentView, n, (Integer) getNotificationIds().get(tag));
                }
            }

        });
    }

    /**
     * Same steps as showUpdateNotificationWithLogo, except that the logo is set at once from a
     * drawable resource instead of being loaded from a URL after posting.
     */
    public static void showUpdateNotificationWithIconAndIntent(final String tag, final String title, final String text, final int icon, final Intent intent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Notification n = buildNotification(tag, title);
                n.contentView = new RemoteViews(AppContext.getPackageName(), R.layout.lib_voice_update_notification);
                n.contentView.setImageViewResource(R.id.autoupdate_logo, icon);
                n.contentView.setTextViewText(R.id.autoupdate_title, title);
                n.contentView.setTextViewText(R.id.autoupdate_information, text);

                int flag = 0;
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
                    flag = PendingIntent.FLAG_IMMUTABLE;
                }

                // A null intent gets an empty activity intent as its tap action; any other intent
                // is sent as a broadcast.
                if(intent == null){
                    Context ctx = getContext();
                    int requestCode = (int) System.currentTimeMillis();
                    Intent emptyIntent = new Intent();
                    PushAutoTrackHelper.hookIntentGetActivity(ctx, requestCode, emptyIntent, flag);
                    PendingIntent activity = PendingIntent.getActivity(ctx, requestCode, emptyIntent, flag);
                    PushAutoTrackHelper.hookPendingIntentGetActivity(activity, ctx, requestCode, emptyIntent, flag);
                    n.contentIntent = activity;
                }
                else{
                    Context ctx = getContext();
                    int requestCode = (int) System.currentTimeMillis();
                    PushAutoTrackHelper.hookIntentGetBroadcast(ctx, requestCode, intent, flag);
                    PendingIntent pi = PendingIntent.getBroadcast(ctx, requestCode, intent, flag);
                    PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, ctx, requestCode, intent, flag);
                    n.contentIntent = pi;
                }

                //allow notification to be cancelled when user taps notification
                n.flags = Notification.FLAG_AUTO_CANCEL;

                getNotifications().put(tag,n);
                NotificationManager manager = getNotificationManager();
                int notificationId = (Integer) getNotificationIds().get(tag);
                Notification shown = (Notification) getNotifications().get(tag);
                manager.notify(notificationId, shown);
                PushAutoTrackHelper.onNotify(manager, notificationId, shown);
            }

        });
    }
}
