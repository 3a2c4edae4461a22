/*
 * Wraps an optional list of IconInfoEntity items as a plain data holder.
 */
package com.ralnevex.insurance.customer

class PoemData(val items: ArrayList<IconInfoEntity>?)
