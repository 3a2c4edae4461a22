/*
 * Specialises BaseView to a List<String> type argument without adding members.
 */
package com.ralnevex.insurance.customer

interface StringListCallback : BaseView<List<String>> {
}
