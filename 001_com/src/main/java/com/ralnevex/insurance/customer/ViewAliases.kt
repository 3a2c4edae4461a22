package com.ralnevex.insurance.customer

// Names of the MVP screens' types that stand in the tree under another name.

/** The worth-info reply (queryWorthInfo): the three like counts. */
typealias ItemEntity = ValuableCustomerEntity
