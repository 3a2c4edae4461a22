package com.ralnevex.insurance.customer;

/**
 * A voice app command the app does not carry out: TalkResponseHandler.isActionSkill drops its
 * replies before a VoiceCommand is built, so it keeps BaseExtension's defaults (declines).
 */
public class ReadSmsCommand extends BaseExtension {
}
