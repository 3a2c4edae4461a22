/*
 * Base for list items; each subclass must report its GsAskListItemType.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskListItemType

abstract class BaseListItem {

    abstract fun getItemType(): GsAskListItemType
}
