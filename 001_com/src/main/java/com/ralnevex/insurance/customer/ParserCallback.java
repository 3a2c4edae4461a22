package com.ralnevex.insurance.customer;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

/**
 * Declares nothing of its own and only extends ClassDescriptor.
 */
public interface ParserCallback extends ClassDescriptor {
}
