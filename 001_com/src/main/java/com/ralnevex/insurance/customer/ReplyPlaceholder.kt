/*
 * Declares an empty class that has no members, state or behavior.
 */
package com.ralnevex.insurance.customer

class ReplyPlaceholder
