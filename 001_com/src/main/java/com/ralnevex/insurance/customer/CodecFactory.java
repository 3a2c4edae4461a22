package com.ralnevex.insurance.customer;

public abstract class CodecFactory {
    
    /**
     * Each call returns a new instance, never a cached one.
     */
    public static ModelFactory createPrimaryStub() {
        return new StubImplA();
    }
    
    /**
     * Each call returns a new instance, never a cached one.
     */
    public static ModelFactory createSecondaryStub() {
        return new StubImplB();
    }
}
