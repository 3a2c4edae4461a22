/*
 * Hands back Kotlin reference objects under this package's types and renders lambda types as short
 * strings. Reference methods return their argument itself, while kClass and packageOf wrap a Class
 * in a new reference object.
 */
package com.ralnevex.insurance.customer

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1

internal open class ReflectionHelper {

    open fun renderLambdaType(arity: FunctionBase<*>): String {
        // Reads the first interface the lambda class implements. A class with no interfaces throws
        // an index-out-of-bounds error here.
        val typeString = arity.javaClass.genericInterfaces[0].toString()
        // Removes the standard prefix, so "kotlin.jvm.functions.Function1<A, B>" becomes
        // "Function1<A, B>". Other strings pass through unchanged.
        return if (typeString.startsWith("kotlin.jvm.functions.")) typeString.substring("kotlin.jvm.functions.".length) else typeString
    }

    open fun function(reference: FunctionReference): ApiResultHandler {
        return reference
    }


    open fun mutableProperty1(reference: MutablePropertyReference1): ResultMapper {
        return reference
    }

    open fun property0(reference: PropertyReference0): TaskSource2 {
        return reference
    }

    open fun kClass(c: Class<*>): Selectable3 {
        return ClassReference(c)
    }

    open fun renderLambda(lambda: Lambda<*>): String {
        return renderLambdaType(lambda)
    }

    open fun packageOf(c: Class<*>, frameToken: String): Choice {
        return PackageReference(c, frameToken)
    }

    open fun property1(reference: PropertyReference1): Property1 {
        return reference
    }

}
