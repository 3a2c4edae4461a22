package com.ralnevex.insurance.customer

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.ua1a8u555ua268
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

/**
 * Forwards constructor, arguments, nullability, member scope and attributes to delegate;
 * subclasses provide delegate and rebuild themselves through replaceDelegate.
 */
abstract class DelegatingSimpleType: SimpleType() {

    abstract val delegate: SimpleType

    abstract fun replaceDelegate(newDelegate: SimpleType): DelegatingSimpleType

    override fun getConstructor(): TypeConstructorInfo = delegate.getConstructor()

    override fun getArguments(): List<TypeArgument> = delegate.getArguments()

    override fun isMarkedNullable(): Boolean = delegate.isMarkedNullable()

    /**
     * Wraps the refiner's result in a new instance, so the subclass is kept; the cast throws if
     * that result is not a SimpleType.
     */
    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): SimpleType = replaceDelegate(
        kotlinTypeRefiner.ˑˆˊ_2(delegate) as SimpleType
    )

    override fun getMemberScope(): MemberScope {
        return delegate.getMemberScope()
    }

    override fun getAttributes(): ua1a8u555ua268 {
        return delegate.getAttributes()
    }

}
