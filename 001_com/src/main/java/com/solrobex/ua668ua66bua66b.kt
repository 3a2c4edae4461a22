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
  val ᵔˑᵢ: ua026ua27aud6 = try {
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
  val ˊʼᵔ = arrayOf<ua66aua027ud6<*>>()
  @JvmStatic
  fun ˊʼᵔ(jClass: Class<*>) = ᵔˑᵢ.getOrCreateKotlinClass(jClass)
  @JvmStatic
  fun ˑᵔٴ(jClass: Class<*>): ua66bua0b3ua669 {
    // Passes an empty name to ʻᵎˈˊ.
    return ʻᵎˈˊ(jClass, "")
  }

  @JvmStatic
  fun ʻᵎˈˊ(jClass: Class<*>, name: String) = ᵔˑᵢ.getOrCreateKotlinPackage(jClass, name)

  @JvmStatic
  fun ʻᵔˏי(ref: MutablePropertyReference1) = ᵔˑᵢ.mutableProperty1(ref)

  @JvmStatic
  fun יᵢʾᵢ(ref: PropertyReference0) = ᵔˑᵢ.property0(ref)
  @JvmStatic
  fun ᵔˈʾ(ref: PropertyReference1) = ᵔˑᵢ.property1(ref)

  @JvmStatic
  fun ˑˆˊ(ref: ua394ua459<*>): String = ᵔˑᵢ.renderLambdaToString(ref)
  @JvmStatic
  fun ٴʿـ(ref: Lambda<*>): String = ᵔˑᵢ.renderLambdaToString(ref)
  @JvmStatic
  fun ᵔˑᵢ(ref: FunctionReference) = ᵔˑᵢ.function(ref)
}
