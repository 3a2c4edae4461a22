/*
 * Declares a memberless class whose instances carry no data.
 */
package com.ralnevex.insurance.customer

class EmptyMarker
