package com.bradavik

import com.ralnevex.insurance.customer.EmptyEntity

/**
 * Reply types that only the forwarders of this package name (Callback188, InsuranceDataCallback);
 * nothing reads a field of them, so each is the entity without members, EmptyEntity.
 */
typealias QueryResultEntity = EmptyEntity
typealias InsuranceDataEntity = EmptyEntity
