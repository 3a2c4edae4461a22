/*
 * Declares an empty class with no members or behavior.
 */
package com.ralnevex.insurance.customer

class UserAwardDataConstants
