package com.ralnevex.insurance.customer

/**
 * Another name of [InsuranceApi], the one object that holds every endpoint of this API.
 * Every request is a JSON string plus a dotted handler name passed to the matching ApiService
 * method. Most methods enqueue and report through the callback; the get* methods call execute()
 * and return its result or null.
 */
typealias ApiClient = InsuranceApi
