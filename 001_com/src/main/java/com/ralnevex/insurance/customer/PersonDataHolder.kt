/*
 * Holds one PersonData instance, exposed as the read-only data property.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.PersonalData as PersonData

class PersonDataHolder(val data: PersonData) {
}
