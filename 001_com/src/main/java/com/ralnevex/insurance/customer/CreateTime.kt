/*
 * Wraps a single Long creation time in an immutable holder.
 */
package com.ralnevex.insurance.customer

class CreateTime(val createTime:Long)
