package com.ralnevex.insurance.customer;

/** An error known by its code. */
public class BaseError {
    public final int code;

    public BaseError(int code) {
        this.code = code;
    }
}
