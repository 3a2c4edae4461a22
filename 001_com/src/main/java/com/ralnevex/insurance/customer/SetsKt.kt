/*
 * Exposes Kotlin's internal SetBuilder and Collections.singleton. build casts its argument, so it
 * accepts only sets made by createSetBuilder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ralnevex.insurance.customer

import java.util.Collections
import kotlin.collections.builders.SetBuilder

inline fun <T> T.setOf(): Set<T> = Collections.singleton(this)

fun <E> createSetBuilder(): MutableSet<E> = SetBuilder()

fun <E> createSetBuilder(capacity: Int): MutableSet<E> = SetBuilder(capacity)

fun <E> build(builder: Set<E>): Set<E> = (builder as SetBuilder<E>).build()
