/*
 * A list of event items whose whole behavior comes from BaseList.
 */
package com.ralnevex.insurance.customer;

public class EventList extends BaseList<EventItem> {

}
