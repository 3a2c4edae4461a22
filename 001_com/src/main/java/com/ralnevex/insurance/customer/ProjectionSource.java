package com.ralnevex.insurance.customer;

/**
 * Combines both parent interfaces and adds access to the projection.
 */
public interface ProjectionSource extends TypeClassifier, MarkerInterface {
    Projection getProjection();
}
