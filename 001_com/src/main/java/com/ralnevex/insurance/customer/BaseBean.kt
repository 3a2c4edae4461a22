package com.ralnevex.insurance.customer

/**
 * Base of the plain server records (CustomerManageItemEntity); it adds no members.
 */
open class BaseBean
