/*
 * Adds no members; it fixes BaseView's type argument to ManagerItem.
 */
package com.ralnevex.insurance.customer

interface ManagerItemView : BaseView<ManagerItem>
