package com.bradavik.customer

import com.ralnevex.insurance.customer.EmptyEntity

/**
 * Reply types that only the forwarders of this package name (ResultEntityCallback,
 * TipListCallback); nothing reads a field of them, so each is the entity without members,
 * EmptyEntity.
 */
typealias ResultEntity = EmptyEntity
typealias TipList = EmptyEntity
