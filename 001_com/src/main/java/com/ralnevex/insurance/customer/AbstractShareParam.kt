/*
 * Abstract class with no members of its own; subclasses inherit ThrowableErrorHandler and must
 * implement ShareParamContract.
 */
package com.ralnevex.insurance.customer

abstract class AbstractShareParam : ThrowableErrorHandler(), ShareParamContract {
    
}
