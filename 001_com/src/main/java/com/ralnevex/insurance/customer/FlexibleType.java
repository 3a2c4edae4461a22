/*
 * Abstract type holding a lower and an upper bound, both checked for null before they are stored.
 * Nullability, classifier, arguments, member scope and annotations all forward to whatever
 * getDelegate returns. Subclasses choose that delegate and supply renderType; toString goes
 * through a static DescriptorRenderer helper.
 */
package com.ralnevex.insurance.customer;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.types.ua1a8u555ua268;

public abstract class FlexibleType extends KotlinTypeBase implements ResponseMarker {

    public final SettingsOptions lowerBound;
    public final SettingsOptions upperBound;

    public FlexibleType(SettingsOptions lowerBound, SettingsOptions upperBound) {
        super(null);
        Intrinsics.checkNotNullParameter(lowerBound, "lowerBound");
        Intrinsics.checkNotNullParameter(upperBound, "upperBound");
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    /**
     * Each forwarding override below calls this anew on every use and then calls a method on the
     * result, so it must not return null.
     */
    public abstract SettingsOptions getDelegate();

    public abstract String renderType(DescriptorRenderer renderer,
                                      kotlin.reflect.jvm.internal.impl.renderer.ua459u4e6ua026 options);

    @Override
    public String toString() {
        return DescriptorRenderer.ˆـʻי.יᴵʻ(this);
    }

    @Override
    public boolean isMarkedNullable() {
        // Nullability comes from the delegate alone; the two bounds are not compared here.
        return this.getDelegate().isMarkedNullable();
    }

    public final SettingsOptions getUpperBound() {
        return this.upperBound;
    }

    @Override
    public ClassifierDescriptor getDeclarationDescriptor() {
        return getDelegate().getDeclarationDescriptor();
    }

    public final SettingsOptions getLowerBound() {
        return this.lowerBound;
    }

    @Override
    public List<TypeArgument> getArguments() {
        return getDelegate().getArguments();
    }

    @Override
    public MemberScope getMemberScope() {
        return getDelegate().getMemberScope();
    }

    @Override
    public ua1a8u555ua268 getAnnotations() {
        return getDelegate().getAnnotations();
    }
}
