package com.ralnevex.insurance.customer;

/**
 * The handler of p, div and span: renders through its style handler, whose style makes the text a
 * block or leaves it inline.
 */
public class BlockTagHandler extends SpanHandler {

    public BlockTagHandler(StyleHandler styleHandler) {
        super(styleHandler);
    }
}
