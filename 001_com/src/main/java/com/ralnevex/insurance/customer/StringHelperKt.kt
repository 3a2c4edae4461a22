/*
 * Subclasses a Kotlin standard-library string facade class and adds no members of its own.
 */
package com.ralnevex.insurance.customer

import kotlin.text.StringsKt__StringsKt

open class StringHelperKt : StringsKt__StringsKt()
