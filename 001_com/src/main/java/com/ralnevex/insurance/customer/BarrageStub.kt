/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.ralnevex.insurance.customer

class BarrageStub
