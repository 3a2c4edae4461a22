/*
 * Declares an empty class with no members.
 */
package com.ralnevex.insurance.customer

class ExponentStub
