package com.ralnevex.insurance.customer

/**
 * Adds nothing to LockFreeQueue of SubmittedTask beyond passing false to its constructor.
 */
class CommonSearchPage : LockFreeQueue<SubmittedTask>(false) {
}
