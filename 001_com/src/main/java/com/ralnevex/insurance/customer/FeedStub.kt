/*
 * Declares FeedStub, an empty class with no members or constructor parameters.
 */
package com.ralnevex.insurance.customer

class FeedStub
