// asKCallableImpl, the caller and its member are internal to kotlin-reflect
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ralnevex.insurance.customer

import java.lang.reflect.AccessibleObject
import kotlin.reflect.KCallable
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.asKCallableImpl
import kotlin.reflect.jvm.javaConstructor
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.javaGetter
import kotlin.reflect.jvm.javaMethod
import kotlin.reflect.jvm.javaSetter

/**
 * False as soon as one of the Java members behind this callable is not accessible.
 */
public val KCallable<*>.isAccessible: Boolean
    get() {
        // Each branch checks every Java member behind the callable and skips a null one, so a
        // callable with no backing members counts as accessible. KMutableProperty must be tested
        // before KProperty, because every mutable property is also a KProperty and its setter
        // would otherwise go unchecked.
        when (this) {
            is KMutableProperty<*> -> {
                this.javaField?.let { if (!it.isAccessible) return false }
                this.javaGetter?.let { if (!it.isAccessible) return false }
                this.javaSetter?.let { if (!it.isAccessible) return false }
            }
            is KProperty<*> -> {
                this.javaField?.let { if (!it.isAccessible) return false }
                this.javaGetter?.let { if (!it.isAccessible) return false }
            }
            is KProperty.Getter<*> -> {
                this.property.javaField?.let { if (!it.isAccessible) return false }
                this.javaMethod?.let { if (!it.isAccessible) return false }
            }
            is KMutableProperty.Setter<*> -> {
                this.property.javaField?.let { if (!it.isAccessible) return false }
                this.javaMethod?.let { if (!it.isAccessible) return false }
            }
            is KFunction<*> -> {
                this.javaMethod?.let { if (!it.isAccessible) return false }
                (this.asKCallableImpl()?.defaultCaller?.member as? AccessibleObject)?.let { if (!it.isAccessible) return false }
                // Constructors are KFunctions too, so the constructor is checked in this branch.
                this.javaConstructor?.let { if (!it.isAccessible) return false }
            }
            else -> throw UnsupportedOperationException("Unknown callable: $this (${this.javaClass})")
        }
        return true
    }
