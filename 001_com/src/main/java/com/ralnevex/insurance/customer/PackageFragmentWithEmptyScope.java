/*
 * Package fragment descriptor for a module and a fully qualified name that declares no members,
 * because its member scope is always the empty singleton.
 */
package com.ralnevex.insurance.customer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PackageFragmentDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public final class PackageFragmentWithEmptyScope extends PackageFragmentDescriptorImpl {

    public PackageFragmentWithEmptyScope(ModuleDescriptor module, FqName fqName) {
        // Java requires super to run first, so the arguments reach the parent constructor before
        // the null checks below run.
        super(module, fqName);
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
    }

    @Override
    public MemberScope.Empty getMemberScope() {
        return MemberScope.Empty.INSTANCE;
    }
}
