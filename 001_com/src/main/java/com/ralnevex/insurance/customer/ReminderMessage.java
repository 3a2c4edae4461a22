/*
 * Message type holding a text string, a list of entries and a bit field. A single default instance
 * is registered with the base class in the static initializer. ᵔˑٴ dispatches on i minus one: 0
 * returns byte 1, 2 returns the table from יᴵﹳˊ naming ReminderItem, 3 returns a new instance, 4
 * returns a new ApiClient2, 5 returns the default instance, and any other value returns null.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.ua269ud3ua40dua66b;

public final class ReminderMessage extends ua269ud3ua40dua66b implements RenderOptions {
    private static final ReminderMessage defaultInstance;
    private int bitField;
    private String text = "";
    private ProtoList entries = ua269ud3ua40dua66b.ˈٴⁱ();

    static {
        // Registering happens once, at class load, so getDefaultInstance always returns this same
        // object.
        ReminderMessage reminderMessage = new ReminderMessage();
        defaultInstance = reminderMessage;
        ua269ud3ua40dua66b.ᵎˊـᵎ(ReminderMessage.class, reminderMessage);
    }

    @Override
    public final Object ᵔˑٴ(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 == 2) {
                return ua269ud3ua40dua66b.יᴵﹳˊ(defaultInstance, "", new Object[]{"", "", "", ReminderItem.class});
            }
            if (i2 == 3) {
                return new ReminderMessage();
            }
            if (i2 == 4) {
                return new ApiClient2(null);
            }
            if (i2 != 5) {
                return null;
            }
            return defaultInstance;
        }
        return (byte) 1;
    }

    public static ReminderMessage getDefaultInstance() {
        return defaultInstance;
    }
}
