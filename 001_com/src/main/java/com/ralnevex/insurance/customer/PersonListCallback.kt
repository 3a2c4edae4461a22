/*
 * View contract whose result type is a list of PersonItem values.
 */
package com.ralnevex.insurance.customer

interface PersonListCallback: BaseView<List<PersonItem>> {
}
