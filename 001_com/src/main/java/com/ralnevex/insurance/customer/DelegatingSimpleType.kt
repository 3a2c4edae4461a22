/*
 * Wraps another SimpleType and answers the constructor, arguments, nullability, member scope and
 * attribute queries by forwarding each one to delegate. Subclasses supply delegate and
 * replaceDelegate. refine goes through replaceDelegate, so refining returns a new wrapper of the
 * same kind around the refined delegate instead of the bare delegate.
 */
package com.ralnevex.insurance.customer

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

abstract class DelegatingSimpleType: SimpleType() {

    abstract val delegate: SimpleType

    abstract fun replaceDelegate(newDelegate: SimpleType): DelegatingSimpleType

    override fun getConstructor(): TypeConstructor = delegate.getConstructor()

    override fun getArguments(): List<TypeProjection> = delegate.getArguments()

    override fun isMarkedNullable(): Boolean = delegate.isMarkedNullable()

    /**
     * The cast throws ClassCastException if the refiner returns a KotlinType that is not a
     * SimpleType.
     */
    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): SimpleType = replaceDelegate(
        kotlinTypeRefiner.refineType(delegate) as SimpleType
    )

    override fun getMemberScope(): MemberScope {
        return delegate.getMemberScope()
    }

    override fun getAttributes(): TypeAttributes {
        return delegate.getAttributes()
    }

}
