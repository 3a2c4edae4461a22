package com.ralnevex.insurance.customer;

/**
 * The save_sms voice app command: the message (numbers and content, as SMS reads them) is opened
 * in the SMS app, where it is kept; only the default SMS app may write the message store.
 * The JSON key is a guess (the tree names none): "PhoneNumber" and "Content", as SMS's.
 */
public class SaveSmsCommand extends SmsCommand {
}
