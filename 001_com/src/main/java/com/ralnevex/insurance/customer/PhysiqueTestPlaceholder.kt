/*
 * Declares an empty class with no members, fields or behavior.
 */
package com.ralnevex.insurance.customer

class PhysiqueTestPlaceholder {
}
