package com.bradavik.customer

/**
 * Reply types that only the forwarders of this package name (ResultEntityCallback,
 * TipListCallback); nothing reads a field of them.
 */
class ResultEntity
class TipList
