package com.ralnevex.insurance.customer;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public final class PackageFragmentWithEmptyScope extends PackageFragmentBase {

    public PackageFragmentWithEmptyScope(ModuleDescriptor module, AnnotationType fqName) {
        super(module, fqName);
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
    }

    @Override
    public MemberScope.ud5ud3ua0eaua0b2 getMemberScope() {
        return MemberScope.ud5ud3ua0eaua0b2.ˊʼᵔ;
    }
}
