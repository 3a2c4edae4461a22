/*
 * Declares an empty class with no properties or behaviour.
 */
package com.ralnevex.insurance.customer

class VCardInfoEntityStub
