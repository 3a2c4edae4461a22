// Stand-in for StarrySky's NotificationConfig under the shrunk name the code imports (not served by Maven Central).
package com.lzx.starrysky.notification;

public class ud5ud3ua0eaua0b2 extends NotificationConfig {
}
