/*
 * View contract that is fed a list of section items and also reports one item, or null.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.function.customer.managerecord.entity.SectionCustomerManageItemEntity

interface CustomerSectionProvider : BaseView<List<SectionCustomerManageItemEntity>> {
    fun getSectionItem(): SectionCustomerManageItemEntity?
}
