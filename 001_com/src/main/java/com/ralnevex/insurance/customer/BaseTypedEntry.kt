/*
 * Abstract base class that entries implementing ItemTyped can extend.
 */
package com.ralnevex.insurance.customer

abstract class BaseTypedEntry(type: Int) : ItemTyped
