/*
 * Holds one integer status, fixed at construction, next to an empty companion object.
 */
package com.ralnevex.insurance.customer

class OperationResult {

    companion object

    val status: Int

    constructor(status: Int) {
        this.status = status
    }
}
