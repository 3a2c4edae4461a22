/*
 * Marker view interface that extends BaseView over ItemType and adds no members.
 */
package com.ralnevex.insurance.customer

interface SelectPhoneContract : BaseView<ItemType> {}
