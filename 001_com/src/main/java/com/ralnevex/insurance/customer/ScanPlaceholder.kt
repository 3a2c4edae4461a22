/*
 * Declares an empty class that carries no fields or behavior.
 */
package com.ralnevex.insurance.customer

class ScanPlaceholder
