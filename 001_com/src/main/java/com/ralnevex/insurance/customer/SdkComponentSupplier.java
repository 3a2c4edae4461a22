/*
 * Keeps the factory given to the constructor and asks it anew on each get, with byte[] payloads
 * converted by PayloadTransformer.INSTANCE; nothing is cached.
 */
package com.ralnevex.insurance.customer;

/** Supplies the transport for "FIREBASE_ML_SDK" events, encoded as JSON. */
public final class SdkComponentSupplier implements Provider {

  @Override
  public final Object get() {
    return componentFactory.getTransport(
        "FIREBASE_ML_SDK",
        byte[].class,
        Encoding.of("json"),
        PayloadTransformer.INSTANCE);
  }

  public SdkComponentSupplier(TransportFactory componentFactory) {
    this.componentFactory = componentFactory;
  }

  public final TransportFactory componentFactory;
}
