package com.ralnevex.insurance.customer

import kotlin.reflect.KVariance

/**
 * Represents a type parameter.
 */
interface TypeParameterInfo : Displayable {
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
