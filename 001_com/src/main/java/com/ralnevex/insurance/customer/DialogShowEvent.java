package com.ralnevex.insurance.customer;

/**
 * Posted on the EventBus when a MessageDialog is shown.
 */
public class DialogShowEvent {
}
