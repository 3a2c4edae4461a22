/*
 * Joins ReflectiveCallable and BaseFunction for one result type R and adds no members.
 */
package com.ralnevex.insurance.customer

interface ApiResultHandler<R> : ReflectiveCallable<R>, BaseFunction<R>
