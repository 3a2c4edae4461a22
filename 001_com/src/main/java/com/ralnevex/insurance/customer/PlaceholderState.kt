/*
 * Subclasses StringIndentHelper without adding anything and stays open for further subclassing.
 */
package com.ralnevex.insurance.customer

open class PlaceholderState : StringIndentHelper() {
}
