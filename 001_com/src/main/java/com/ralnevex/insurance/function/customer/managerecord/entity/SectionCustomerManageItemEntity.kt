/*
 * Wraps a CustomerManageItemEntity for a sectioned list: one constructor builds a header row from
 * text, the other a content row from an item.
 */
package com.ralnevex.insurance.function.customer.managerecord.entity

import com.ralnevex.library.adapter.base.entity.SectionEntity
import com.ralnevex.insurance.customer.CustomerManageItemEntity

class SectionCustomerManageItemEntity : SectionEntity<CustomerManageItemEntity> {

    constructor(isHeader: Boolean, content: String) : super(isHeader, content)

    constructor(item: CustomerManageItemEntity) : super(item)

}
