/*
 * Forwards type queries to an abstract delegate record, so subclasses supply only the delegate.
 */
package com.ralnevex.insurance.customer

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.ua1a8u555ua268

abstract class DelegatingKotlinType: Record() {
    abstract val delegate: Record
    open val isComputed get() = true

    /**
     * Walks nested delegates down to the first record that is not delegating; if that record is
     * not an UnwrappedType, the cast throws ClassCastException.
     */
    final override fun unwrap(): UnwrappedType {
        var result = delegate
        while (result is DelegatingKotlinType) {
            result = result.delegate
        }
        return result as UnwrappedType
    }

    override val isMarkedNullable: Boolean get() = delegate.isMarkedNullable
    override val declarationDescriptor: TypeDeclaration get() = delegate.declarationDescriptor
    override val arguments: List<TypeArgument> get() = delegate.arguments
    override val constructor: ua1a8u555ua268 get() = delegate.constructor
    override val memberScope: MemberScope get() = delegate.memberScope

    /**
     * When a subclass reports isComputed false, a placeholder is printed and the delegate is not
     * read.
     */
    override fun toString(): String = if (isComputed) delegate.toString() else "<Not computed yet>"
}
