package com.ralnevex.insurance.customer;

/** The listener that a ViewState holds; its users call no members of it. */
public interface ViewListener {
}
