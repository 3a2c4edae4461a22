/*
 * Declares an empty class with no members, fields or behaviour.
 */
package com.ralnevex.insurance.customer

class ContactStub
