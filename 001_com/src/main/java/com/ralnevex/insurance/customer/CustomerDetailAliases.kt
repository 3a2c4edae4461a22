package com.ralnevex.insurance.customer

/** The customer of the detail screen is the same entity as a met customer. */
typealias CustomerEntity3 = com.customer.MeetCustomerEntity

/** A manage record of the customer detail is a customer manage item. */
typealias ManageRecord = CustomerManageItemEntity
