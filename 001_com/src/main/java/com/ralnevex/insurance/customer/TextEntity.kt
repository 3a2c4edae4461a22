/*
 * Holds one immutable text string, set only at construction.
 */
package com.ralnevex.insurance.customer

class TextEntity(
    val text: String
)
