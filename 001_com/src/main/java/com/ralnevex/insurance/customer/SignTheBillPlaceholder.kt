/*
 * Declares an empty class whose instances hold no fields or data.
 */
package com.ralnevex.insurance.customer

class SignTheBillPlaceholder
