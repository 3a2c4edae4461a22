/*
 * Turns reflection descriptors into callable implementations bound to one declaration container,
 * acting as a visitor whose data argument is unused. Properties are split by mutability and by
 * receiver count, while functions map to a single implementation type.
 */
package com.ralnevex.insurance.customer

import kotlin.reflect.jvm.internal.KCallableImpl
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KMutableProperty0Impl
import kotlin.reflect.jvm.internal.KMutableProperty1Impl
import kotlin.reflect.jvm.internal.KMutableProperty2Impl
import kotlin.reflect.jvm.internal.KProperty0Impl
import kotlin.reflect.jvm.internal.KProperty1Impl
import kotlin.reflect.jvm.internal.KProperty2Impl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

/**
 * Visitor returning KCallableImpl with Unit as data; open so subclasses can override the visits.
 */
internal open class ReflectiveMemberCreator(val container: KDeclarationContainerImpl) : DescriptorVisitor<KCallableImpl<*>, Unit>() {

    override fun visitPropertyDescriptor(descriptor: PropertyDescriptor, data: Unit): KCallableImpl<*> {
        // Number of receivers decides which property implementation is used
        val argumentCount = (if (descriptor.extensionReceiverParameter != null) 1 else 0) +
                (if (descriptor.dispatchReceiverParameter != null) 1 else 0)

        // Example: a member extension var has both a dispatch and an extension receiver, so the
        // count is 2 and KMutableProperty2Impl is built; a top-level val with no receivers gets 0
        // and becomes KProperty0Impl.
        if (descriptor.isVar) {
            when (argumentCount) {
                0 -> return KMutableProperty0Impl<Any?>(container, descriptor)
                1 -> return KMutableProperty1Impl<Any?, Any?>(container, descriptor)
                2 -> return KMutableProperty2Impl<Any?, Any?, Any?>(container, descriptor)
            }
        } else {
            when (argumentCount) {
                0 -> return KProperty0Impl<Any?>(container, descriptor)
                1 -> return KProperty1Impl<Any?, Any?>(container, descriptor)
                2 -> return KProperty2Impl<Any?, Any?, Any?>(container, descriptor)
            }
        }

        throw KotlinReflectionInternalError("Unsupported property: $descriptor")
    }

    /**
     * Every function descriptor, whatever its receivers, yields the same KFunctionImpl type.
     */
    override fun visitFunctionDescriptor(descriptor: FunctionDescriptor, data: Unit): KCallableImpl<*> {
        return KFunctionImpl(container, descriptor)
    }
}
