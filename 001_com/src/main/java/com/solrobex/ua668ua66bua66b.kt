package com.solrobex

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1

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
  } ?: ua026ua27aud6()

  /**
   * Shared empty array, so callers need not allocate one.
   */
  @JvmField
  val ˊʼᵔ = arrayOf<ua66aua027ud6<*>>()
  @JvmStatic
  fun ˊʼᵔ(jClass: Class<*>) = ᵔˑᵢ.ˊʼᵔ(jClass)
  @JvmStatic
  fun ˑᵔٴ(jClass: Class<*>): ua66bua0b3ua669 {
    // Passes an empty name to ʻᵎˈˊ.
    return ʻᵎˈˊ(jClass, "")
  }

  @JvmStatic
  fun ʻᵎˈˊ(jClass: Class<*>, name: String) = ᵔˑᵢ.ˑᵔٴ(jClass, name)

  @JvmStatic
  fun ʻᵔˏי(ref: MutablePropertyReference1) = ᵔˑᵢ.ʻᵎˈˊ(ref)

  @JvmStatic
  fun יᵢʾᵢ(ref: PropertyReference0) = ᵔˑᵢ.ʻᵔˏי(ref)
  @JvmStatic
  fun ᵔˈʾ(ref: PropertyReference1) = ᵔˑᵢ.יᵢʾᵢ(ref)

  @JvmStatic
  fun ˑˆˊ(ref: ua394ua459<*>): String = ᵔˑᵢ.ᵔˈʾ(ref)
  @JvmStatic
  fun ٴʿـ(ref: Lambda<*>): String = ᵔˑᵢ.ˑˆˊ(ref)
  @JvmStatic
  fun ᵔˑᵢ(ref: FunctionReference) = ᵔˑᵢ.ᵔˑᵢ(ref)
}
