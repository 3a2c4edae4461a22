package com.ralnevex.insurance.customer;

/**
 * The argument type of CursorHolder's constructor, which ignores it; it carries nothing.
 */
public final class CursorSource {}
