package com.ralnevex.insurance.customer;

public final class ResolutionAnchorKt {

    public static final CapabilityKey<ResolutionAnchorProvider> RESOLUTION_ANCHOR_PROVIDER_KEY = new CapabilityKey<>("ResolutionAnchorProvider");

    /**
     * Null when the module has no ResolutionAnchorProvider capability. Otherwise the provider
     * resolves the anchor.
     */
    public static final ModuleDescriptor resolveAnchor(ModuleDescriptor $this$resolveAnchor) {
        Intrinsics.checkNotNullParameter($this$resolveAnchor, "<this>");
        ResolutionAnchorProvider anchorProvider = (ResolutionAnchorProvider) $this$resolveAnchor.getCapability(RESOLUTION_ANCHOR_PROVIDER_KEY);
        return anchorProvider != null ? anchorProvider.resolve($this$resolveAnchor) : null;
    }
}
