/*
 * Calls clearAll on the database instance, and unlike the other helpers here it lets exceptions
 * reach the caller.
 */
package com.ralnevex.insurance.function.customer.main.helper

import com.ralnevex.insurance.customer.AnswerDatabase

fun clearDBLambda(){
    AnswerDatabase.init().run { clearAll() }
}
