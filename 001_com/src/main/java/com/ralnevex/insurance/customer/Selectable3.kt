/*
 * A selectable item with a key and a label; match tests any value for equality with the key.
 */
package com.ralnevex.insurance.customer

import kotlin.reflect.KClassifier
import kotlin.reflect.KDeclarationContainer

interface Selectable3<T : Any> : KDeclarationContainer, KClassifier {


    fun match(const: Any?): Boolean {
        return getKey() == const
    }

    fun getKey(): String

    fun getLabel(): String

}
