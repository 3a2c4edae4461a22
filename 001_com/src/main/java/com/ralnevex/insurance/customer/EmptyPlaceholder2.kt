/*
 * Declares a class with no fields, methods or constructor parameters.
 */
package com.ralnevex.insurance.customer

class EmptyPlaceholder2
