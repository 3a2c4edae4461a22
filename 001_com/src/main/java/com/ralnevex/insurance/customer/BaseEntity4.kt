/*
 * An empty sealed base type, so Kotlin limits where its subclasses may be declared.
 */
package com.ralnevex.insurance.customer

sealed class BaseEntity4
