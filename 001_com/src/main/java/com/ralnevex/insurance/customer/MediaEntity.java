package com.ralnevex.insurance.customer;

/**
 * The payload of ResultSink.onMedia. No command of the tree sends one and no reader takes any
 * field of it.
 */
public class MediaEntity {
}
