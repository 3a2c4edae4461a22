/*
 * Open subclass of the imported BaseBean, declared with no members of its own.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.BaseBean as BaseEntity2

open class EvaluateBaseEntity : BaseEntity2()
