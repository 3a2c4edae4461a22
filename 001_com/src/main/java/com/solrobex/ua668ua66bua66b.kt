package com.solrobex

import kotlin.jvm.internal.FunctionBase as ua394ua459
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.ReflectionFactory as ua026ua27aud6
import kotlin.reflect.KClass as ua66aua027ud6
import kotlin.reflect.KDeclarationContainer as ua66bua0b3ua669
import kotlin.reflect.jvm.internal.ReflectionFactoryImpl as ua1aaua66au555

object ua668ua66bua66b {
  @JvmField
  val factory: ua026ua27aud6 = try {
    ua1aaua66au555::class.java.newInstance()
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
  } ?: ua026ua27aud6()

  /**
   * Shared empty array, so callers need not allocate one.
   */
  @JvmField
  val EMPTY_K_CLASS_ARRAY = arrayOf<ua66aua027ud6<*>>()
  @JvmStatic
  fun getOrCreateKotlinClass(jClass: Class<*>) = factory.getOrCreateKotlinClass(jClass)
  @JvmStatic
  fun getOrCreateKotlinPackage(jClass: Class<*>): ua66bua0b3ua669 {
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
  fun renderLambdaToString(ref: ua394ua459<*>): String = factory.renderLambdaToString(ref)
  @JvmStatic
  fun renderLambdaToString(ref: Lambda<*>): String = factory.renderLambdaToString(ref)
  @JvmStatic
  fun function(ref: FunctionReference) = factory.function(ref)
}
