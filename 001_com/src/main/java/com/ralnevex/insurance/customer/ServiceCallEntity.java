package com.ralnevex.insurance.customer;

/**
 * The payload of a guoshouCall command (ResultSink.onServiceCall, message 11022): the message
 * itself is the request; no reader takes any field of it.
 */
public class ServiceCallEntity {
}
