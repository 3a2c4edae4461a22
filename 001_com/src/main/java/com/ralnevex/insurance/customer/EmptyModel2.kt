/*
 * Declares a class with no properties, members or constructor parameters.
 */
package com.ralnevex.insurance.customer

class EmptyModel2
