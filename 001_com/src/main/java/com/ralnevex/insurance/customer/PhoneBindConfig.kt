/*
 * Reports an enabled flag and builds a nullable URL per path and task.
 */
package com.ralnevex.insurance.customer

interface PhoneBindConfig {

    fun isEnabled(): Boolean

    fun buildUrl(path: String, task: RequestTask): String?
}
