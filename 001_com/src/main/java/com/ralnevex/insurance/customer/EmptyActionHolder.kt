/*
 * Declares EmptyActionHolder, a class with no members or behavior.
 */
package com.ralnevex.insurance.customer

class EmptyActionHolder {
}
