/*
 * View callback extending ProgressView that shows a titled result, or UserItem records with an
 * optional user.
 */
package com.ralnevex.insurance.customer

interface TouchCallback: ProgressView {
    fun showResult(title: String, content: String)
    fun showRecords(data: List<UserItem>, user: UserEntity?)
}
