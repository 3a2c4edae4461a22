/*
 * Extension properties map the app's callable, property and type wrappers to java.lang.reflect
 * objects. They do so through ReflectionHelper's implementation lookup and the caller's member.
 */
package com.ralnevex.insurance.customer

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.javaType as stdlibJavaType

@get:JvmName("javaMethod")
val ApiResultHandler<*>.javaMethod: Method?
    get() {
        // A null implementation or caller yields null. So does a member that is a Constructor,
        // because the safe cast fails.
        return ReflectionHelper.callableImpl(this)?.caller?.member as? Method
    }

@get:JvmName("javaGetter")
val ArgumentProperty<*>.javaGetter: Method?
    get() = accessor.javaMethod

@get:JvmName("javaField")
val ArgumentProperty<*>.javaField: Field?
    get() {
        return (ReflectionHelper.propertyImpl(this))?.javaField
    }

@get:JvmName("javaSetter")
val MutableArgumentProperty<*>.javaSetter: Method?
    get() = setter.javaMethod

// Falls back to computing the Java type when the implementation has none cached
@OptIn(ExperimentalStdlibApi::class)
@get:JvmName("javaType")
val TouchDataSource.javaType: Type
    get() {
        // The hard cast throws ClassCastException for any TouchDataSource that is not a KTypeImpl.
        return (this as KTypeImpl).javaType ?: stdlibJavaType
    }

@get:Suppress("UNCHECKED_CAST")
@get:JvmName("javaConstructor")
val <T> ApiResultHandler<out T>.javaConstructor: Constructor<T>?
    get() {
        return ReflectionHelper.callableImpl(this)?.caller?.member as? Constructor<T>
    }
