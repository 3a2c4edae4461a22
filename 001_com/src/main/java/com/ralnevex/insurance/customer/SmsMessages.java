package com.ralnevex.insurance.customer;

/**
 * Short messages read from a voice reply (SmsListParser fills them).
 */
public class SmsMessages {

    /** One message: its id, contact, number, text, time and sms type. */
    public static class SmsItem {
        public long id;
        public String contactName;
        public String number;
        public String content;
        public long time;
        public int type;

        public void setId(long id) {
            this.id = id;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
