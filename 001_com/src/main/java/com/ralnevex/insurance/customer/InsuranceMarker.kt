/*
 * Declares an empty interface with no members for types to implement.
 */
package com.ralnevex.insurance.customer

interface InsuranceMarker {
}
