package com.ralnevex.insurance.customer;

/**
 * Declares nothing of its own and only extends ClassDescriptorView.
 */
public interface ParserCallback extends ClassDescriptorView {
}
