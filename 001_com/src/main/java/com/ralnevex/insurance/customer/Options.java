package com.ralnevex.insurance.customer;

/** Settings that apply to elements of type T; PaintOptions declares the getters. */
public interface Options<T> {
}
