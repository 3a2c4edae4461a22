package com.ralnevex.insurance.customer;

/**
 * The argument type of ZigZagCodec's constructor, which ignores it; it carries nothing.
 */
public final class CodecSource {}
