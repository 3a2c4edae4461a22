/*
 * Wraps a default message instance, an info string and an object array. The constructor unpacks an
 * int of flag bits from the start of the string once, and the getters then test those bits.
 */
package com.ralnevex.insurance.customer;

public final class EncodedMessageInfo implements MessageSyntaxInfo {

    public final MessageDescriptor messageInfo;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public EncodedMessageInfo(MessageDescriptor defaultInstance, String info, Object[] objects) {
        this.messageInfo = defaultInstance;
        this.info = info;
        this.objects = objects;
        // Flags are stored as 13-bit chunks in chars at or above U+D800, ended by a smaller char.
        char firstChar = info.charAt(0);
        if (firstChar < '\ud800') {
            this.flags = firstChar;
        } else {
            int result = firstChar & '\u1fff';
            int shift = 13;
            int index = 1;
            char nextChar;
            while ((nextChar = info.charAt(index++)) >= '\ud800') {
                result |= (nextChar & '\u1fff') << shift;
                shift += 13;
            }
            this.flags = result | (nextChar << shift);
        }
    }

    @Override
    public final MessageDescriptor getDefaultInstance() {
        return this.messageInfo;
    }

    @Override
    public final boolean isLegacyFlagSet() {
        return (this.flags & 2) == 2;
    }

    @Override
    public final int getEncoding() {
        if ((flags & 1) != 0) {
            return 1;
        }
        return 2;
    }

    public final Object[] getObjects() {
        return this.objects;
    }

    public final String getInfo() {
        return this.info;
    }
}
