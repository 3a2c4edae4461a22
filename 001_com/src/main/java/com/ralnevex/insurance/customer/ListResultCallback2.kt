/*
 * View contract whose loaded data is a list of invite records.
 */
package com.ralnevex.insurance.customer

interface ListResultCallback2 : BaseView<List<InviteRecordEntity>> {
}
