/*
 * Looks up the resolution anchor of a module through an optional capability that the module may
 * expose.
 */
package com.ralnevex.insurance.customer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleCapability;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.ResolutionAnchorProvider;

public final class ResolutionAnchorKt {

    /**
     * Key under which a module may offer its ResolutionAnchorProvider.
     */
    public static final ModuleCapability<ResolutionAnchorProvider> RESOLUTION_ANCHOR_PROVIDER_KEY = new ModuleCapability<>("ResolutionAnchorProvider");

    public static final ModuleDescriptor resolveAnchor(ModuleDescriptor $this$resolveAnchor) {
        Intrinsics.checkNotNullParameter($this$resolveAnchor, "<this>");
        ResolutionAnchorProvider anchorProvider = (ResolutionAnchorProvider) $this$resolveAnchor.getCapability(RESOLUTION_ANCHOR_PROVIDER_KEY);
        // Returns null when the module has no provider; otherwise the provider picks the anchor
        // for this module.
        return anchorProvider != null ? anchorProvider.getResolutionAnchor($this$resolveAnchor) : null;
    }
}
