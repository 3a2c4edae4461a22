/*
 * Declares an open, empty subclass of BaseModel for other models to extend.
 */
package com.ralnevex.insurance.customer

open class StatBase : BaseModel()
