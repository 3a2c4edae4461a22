package com.ralnevex.insurance.customer

/**
 * Marker interface that fixes BaseView's type parameter to ItemType and adds no members.
 */
interface WenwenBaseView : BaseView<ItemType> {

}
