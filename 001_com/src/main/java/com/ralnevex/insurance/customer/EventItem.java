package com.ralnevex.insurance.customer;

/** An item of an EventList; its users call no members of it. */
public class EventItem {
}
