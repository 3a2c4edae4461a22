/*
 * Extends ReflectionHelper so that property, mutable property and function references are backed
 * by kotlin-reflect implementations. Each of these is built from the reference's owner container,
 * name, signature and bound receiver. Class and package requests are passed to kotlin-reflect's
 * getOrCreate helpers. Lambda rendering first tries to read full reflection metadata and falls
 * back to the superclass's rendering when that fails.
 */
package com.ralnevex.insurance.customer

import kotlin.jvm.internal.CallableReference
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.jvm.reflect
import kotlin.reflect.jvm.internal.EmptyContainerForLocal
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KMutableProperty1Impl
import kotlin.reflect.jvm.internal.KProperty0Impl
import kotlin.reflect.jvm.internal.KProperty1Impl
import kotlin.reflect.jvm.internal.ReflectionObjectRenderer
import kotlin.reflect.jvm.internal.getOrCreateKotlinClass
import kotlin.reflect.jvm.internal.getOrCreateKotlinPackage

/**
 * A factory used to create instances of Kotlin-specific reflection interfaces.
 */
open class KotlinReflectionFactory : ReflectionHelper() {

    /**
     * reflect() returns null when the lambda carries no usable Kotlin metadata. Both null checks
     * then fall through to super's rendering.
     */
    override fun renderLambdaType(lambda: ArityFunction): String {
        val reflection = lambda.reflect()

        if (reflection != null) {
            val function = ReflectUtil.asFunctionImpl(reflection)

            if (function != null) {
                return ReflectionObjectRenderer.renderLambda(function.descriptor)
            }
        }

        return super.renderLambdaType(lambda)
    }

    companion object {
        @JvmStatic
        fun declarationContainerOf(reference: CallableReference): KDeclarationContainerImpl {
            val owner = reference.owner
            return if (owner is KDeclarationContainerImpl)
                owner
            else
                EmptyContainerForLocal
        }
    }

    override fun mutableProperty1(reference: MutablePropertyReference1): ResultMapper =
        KMutableProperty1Impl(
            declarationContainerOf(reference), reference.name, reference.signature, reference.boundReceiver
        )

    override fun property0(reference: PropertyReference0): TaskSource2 =
        KProperty0Impl(
            declarationContainerOf(reference), reference.name, reference.signature, reference.boundReceiver
        )

    override fun kClass(c: Class<*>): Selectable3 =
        getOrCreateKotlinClass(c)

    /**
     * Delegates to renderLambdaType so both entry points share the same fallback logic.
     */
    override fun renderLambda(lambda: Lambda<*>) =
        renderLambdaType(lambda)

    /**
     * The string argument is ignored, and only the class decides the package.
     */
    override fun packageOf(c: Class<*>, s: String?): Choice =
        getOrCreateKotlinPackage(c)

    override fun property1(reference: PropertyReference1): Property1 =
        KProperty1Impl(
            declarationContainerOf(reference), reference.name, reference.signature, reference.boundReceiver
        )

    override fun function(reference: FunctionReference): ApiResultHandler =
        KFunctionImpl(
            declarationContainerOf(reference), reference.name, reference.signature, reference.boundReceiver
        )
}
