package com.ralnevex.insurance.customer

import kotlin.reflect.KClassifier
import kotlin.reflect.KVariance

/**
 * Represents a type parameter.
 */
interface TypeParameterInfo : KClassifier {
  /**
   * The upper bounds of the type parameter.
   */
  val upperBounds: List<TouchDataSource>

  /**
   * The name of the type parameter.
   */
  val name: String

  /**
   * The variance of the type parameter.
   */
  val variance: KVariance
}
