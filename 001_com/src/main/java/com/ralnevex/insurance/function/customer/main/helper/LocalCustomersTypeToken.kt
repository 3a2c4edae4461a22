package com.ralnevex.insurance.function.customer.main.helper

import com.google.gson.reflect.TypeToken as ud3ua026ud4

/**
 * The concrete type argument stays readable through reflection despite erasure.
 */
internal class LocalCustomersTypeToken : ud3ua026ud4<ArrayList<String>>()
