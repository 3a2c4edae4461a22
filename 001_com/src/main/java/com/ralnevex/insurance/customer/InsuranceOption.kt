/*
 * Exposes a nullable display label and a nullable numeric code for an option.
 */
package com.ralnevex.insurance.customer

interface InsuranceOption {
    fun getLabel(): String?
    fun getCode(): Int?
}
