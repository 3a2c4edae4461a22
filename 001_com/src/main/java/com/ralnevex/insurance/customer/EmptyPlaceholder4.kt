/*
 * Declares an empty class with no members or behaviour.
 */
package com.ralnevex.insurance.customer

class EmptyPlaceholder4 {

}
