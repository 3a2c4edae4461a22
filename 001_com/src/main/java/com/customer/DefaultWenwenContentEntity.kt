/*
 * Concrete subclass of BaseWenwenContentEntity that adds no members of its own.
 */
package com.customer

import com.ralnevex.insurance.customer.BaseWenwenContentEntity

class DefaultWenwenContentEntity : BaseWenwenContentEntity() {
}
