package com.ralnevex.insurance.customer;

/**
 * The command whose JSON a BaseExtension reads (VoiceCommand): the handler may set the command's
 * message and behavior, or drop itself as the command's handler, while it reads.
 */
public interface JsonLookup {

    void setMessage(String message);

    void setBehavior(String behavior);

    void setEventHandler(BaseExtension handler);
}
