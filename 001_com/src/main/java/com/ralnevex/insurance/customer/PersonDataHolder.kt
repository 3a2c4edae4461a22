/*
 * Holds one PersonData instance, exposed as the read-only data property.
 */
package com.ralnevex.insurance.customer

class PersonDataHolder(val data: PersonData) {
}
