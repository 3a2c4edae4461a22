// Stand-in for com.lzx.starrysky.notification.NotificationConfig of StarrySky (not served by Maven Central): the
// settings of the player's notification.
package com.lzx.starrysky.notification;

public class NotificationConfig {
    public String targetClass;
    public int smallIconRes = -1;
}
