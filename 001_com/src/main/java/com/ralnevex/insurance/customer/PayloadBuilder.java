/*
 * Builds a ProtoMessage starting from its default instance; setPayload calls copyOnWrite before it
 * writes the built source into the instance, and returns the builder for chaining.
 */
package com.ralnevex.insurance.customer;

public final class PayloadBuilder extends GeneratedBuilder<ProtoMessage, PayloadBuilder>
        implements ContainerRenderOptions {
    public PayloadBuilder() {
        super(ProtoMessage.getDefaultInstance());
    }

    public final PayloadBuilder setPayload(ExtraSource source) {
        copyOnWrite();
        ProtoMessage.applyPayload((ProtoMessage) instance, source.build());
        return this;
    }

    public PayloadBuilder(ProtoExtensionRegistry registry) {
        super(ProtoMessage.getDefaultInstance());
    }
}
