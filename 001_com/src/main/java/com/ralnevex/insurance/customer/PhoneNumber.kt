/*
 * Wraps a single phone string and adds no further behavior.
 */
package com.ralnevex.insurance.customer

class PhoneNumber(val phone: String) {

}
