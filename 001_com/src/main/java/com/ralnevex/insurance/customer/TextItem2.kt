/*
 * Holds one immutable text value set only by its constructor.
 */
package com.ralnevex.insurance.customer

class TextItem2 {
    constructor(text: String) {
        this.text = text
    }

    val text : String
}
