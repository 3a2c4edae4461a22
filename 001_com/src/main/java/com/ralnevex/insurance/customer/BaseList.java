package com.ralnevex.insurance.customer;

import java.util.ArrayList;

/** A list of items of type T, on which typed lists such as EventList build. */
public class BaseList<T> extends ArrayList<T> {
}
