/*
 * Exposes static entry points that send every request for Kotlin class, package, property,
 * function and lambda-text objects to one shared ReflectionFactory. The factory is chosen once,
 * when the object first loads: the full ReflectionFactoryImpl when it can be created, otherwise
 * the plain base ReflectionFactory.
 */
package com.solrobex

import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KClass
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.ReflectionFactoryImpl

object Reflection {
  @JvmField
  val factory: ReflectionFactory = try {
    ReflectionFactoryImpl::class.java.newInstance()
  } catch (e: ClassCastException) {
    null
  } catch (e: ClassNotFoundException) {
    null
  } catch (e: InstantiationException) {
    null
  } catch (e: IllegalAccessException) {
    null
  } catch (e: NoClassDefFoundError) {
    null
  } ?: ReflectionFactory()

  /**
   * A shared zero-length array, so callers that need an empty KClass array need not allocate one.
   */
  @JvmField
  val EMPTY_K_CLASS_ARRAY = arrayOf<KClass<*>>()
  @JvmStatic
  fun getOrCreateKotlinClass(jClass: Class<*>) = factory.getOrCreateKotlinClass(jClass)
  @JvmStatic
  fun getOrCreateKotlinPackage(jClass: Class<*>): KDeclarationContainer {
    // Passes an empty name to the two-argument getOrCreateKotlinPackage.
    return getOrCreateKotlinPackage(jClass, "")
  }

  @JvmStatic
  fun getOrCreateKotlinPackage(jClass: Class<*>, name: String) = factory.getOrCreateKotlinPackage(jClass, name)

  @JvmStatic
  fun mutableProperty1(ref: MutablePropertyReference1) = factory.mutableProperty1(ref)

  @JvmStatic
  fun property0(ref: PropertyReference0) = factory.property0(ref)
  @JvmStatic
  fun property1(ref: PropertyReference1) = factory.property1(ref)

  @JvmStatic
  fun renderLambdaToString(ref: FunctionBase<*>): String = factory.renderLambdaToString(ref)
  @JvmStatic
  fun renderLambdaToString(ref: Lambda<*>): String = factory.renderLambdaToString(ref)
  @JvmStatic
  fun function(ref: FunctionReference) = factory.function(ref)
}
