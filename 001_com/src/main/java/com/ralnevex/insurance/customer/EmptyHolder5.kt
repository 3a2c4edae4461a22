/*
 * Declares an empty class with no state or members.
 */
package com.ralnevex.insurance.customer

class EmptyHolder5
