package com.ralnevex.insurance.customer;

/**
 * Posted on the EventBus when the notice dialog's confirm button is clicked.
 */
public class DialogConfirmEvent {
}
