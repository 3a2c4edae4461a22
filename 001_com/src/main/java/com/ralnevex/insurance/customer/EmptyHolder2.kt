/*
 * Empty open class with no members, usable only as a base type.
 */
package com.ralnevex.insurance.customer

open class EmptyHolder2
