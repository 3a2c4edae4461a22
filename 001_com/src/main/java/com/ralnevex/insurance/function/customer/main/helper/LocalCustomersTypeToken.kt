/*
 * Gson type token for a JSON array read as ArrayList<String>.
 */
package com.ralnevex.insurance.function.customer.main.helper

import com.google.gson.reflect.TypeToken

internal class LocalCustomersTypeToken : TypeToken<ArrayList<String>>()
