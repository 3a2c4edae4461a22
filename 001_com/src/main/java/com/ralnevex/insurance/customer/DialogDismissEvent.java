package com.ralnevex.insurance.customer;

/**
 * Posted on the EventBus when a MessageDialog is dismissed.
 */
public class DialogDismissEvent {
}
