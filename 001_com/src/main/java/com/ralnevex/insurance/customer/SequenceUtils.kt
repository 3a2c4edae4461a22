/*
 * An open, empty subclass of SequencesKt__SequencesKt that adds no members.
 */
package com.ralnevex.insurance.customer

import kotlin.sequences.SequencesKt__SequencesKt

open class SequenceUtils : SequencesKt__SequencesKt() {

}
