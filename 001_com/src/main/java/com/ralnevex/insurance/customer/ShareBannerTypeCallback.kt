/*
 * A BaseView whose data is a list of PracticeCardMsg, with no members of its own.
 */
package com.ralnevex.insurance.customer

interface ShareBannerTypeCallback : BaseView<List<PracticeCardMsg>> {
}
