/*
 * Declares an empty type with no members or behaviour.
 */
package com.ralnevex.insurance.customer

class CustomerContactStub
