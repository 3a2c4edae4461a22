/*
 * Declares an empty class with no members, state or behavior.
 */
package com.ralnevex.insurance.customer

class EmptyPlaceholder3
