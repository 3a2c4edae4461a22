/*
 * Status-code predicates that compare an int with 300 or 200.
 */
package com.ralnevex.insurance.customer

fun isCode300(code: Int): Boolean = code == 300

fun isCode200(code: Int): Boolean = code == 200
