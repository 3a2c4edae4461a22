package com.bradavik

/**
 * Reply types that only the forwarders of this package name (Callback188, InsuranceDataCallback);
 * nothing reads a field of them.
 */
class QueryResultEntity
class InsuranceDataEntity
