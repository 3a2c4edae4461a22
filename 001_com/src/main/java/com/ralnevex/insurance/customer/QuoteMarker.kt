/*
 * Declares an empty marker interface with no members for types to implement.
 */
package com.ralnevex.insurance.customer

interface QuoteMarker
