/*
 * Decides whether a function of a class passes a filter. The interface takes a class descriptor
 * and a simple function descriptor and returns true to keep the function. Each nested class is a
 * stateless singleton reached through INSTANCE. One keeps every function, and the other rejects
 * functions that carry the platform-dependent annotation.
 */
package com.ralnevex.insurance.customer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilterKt;

public interface DescriptorFilter {
    boolean accept(ClassDescriptor classDescriptorView, SimpleFunctionDescriptor functionDescriptor);

    public static final class AcceptAll implements DescriptorFilter {
        public static final AcceptAll INSTANCE = new AcceptAll();

        @Override
        public boolean accept(ClassDescriptor classDescriptor, SimpleFunctionDescriptor functionDescriptor) {
            // Both arguments must be non-null even though the answer ignores them. A null fails
            // fast with an exception naming the parameter.
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            Intrinsics.checkNotNullParameter(functionDescriptor, "functionDescriptor");
            return true;
        }
    }

    public static final class ExcludeAnnotatedFilter implements DescriptorFilter {
        public static final ExcludeAnnotatedFilter INSTANCE = new ExcludeAnnotatedFilter();

        @Override
        public boolean accept(ClassDescriptor classDescriptor, SimpleFunctionDescriptor functionDescriptor) {
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            Intrinsics.checkNotNullParameter(functionDescriptor, "functionDescriptor");
            // Only the function's own annotations decide. The fully qualified name is taken from
            // the library's platform-dependent declaration filter.
            return !functionDescriptor.getAnnotations().hasAnnotation(PlatformDependentDeclarationFilterKt.getPLATFORM_DEPENDENT_ANNOTATION_FQ_NAME());
        }
    }
}
