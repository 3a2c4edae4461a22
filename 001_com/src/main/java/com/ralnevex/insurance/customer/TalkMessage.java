package com.ralnevex.insurance.customer;

/**
 * A spoken reply posted on the voice service's talkBus: the reply JSON (the "Just Talk Dialog
 * Outputs" form ServerTalkClient builds).
 */
public class TalkMessage {
    public String json;

    public TalkMessage(String json) {
        this.json = json;
    }
}
