/*
 * Wraps a single OperateEntity in a holder with one read-only property.
 */
package com.ralnevex.insurance.customer

class OperateEntityHolder(val operateEntity: OperateEntity)
