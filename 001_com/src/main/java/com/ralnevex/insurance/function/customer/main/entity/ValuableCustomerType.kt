package com.ralnevex.insurance.function.customer.main.entity

import androidx.annotation.StringRes
import com.ralnevex.insurance.R

/**
 * The lists of valuable customers: those who like to read, to forward and to use; value is the
 * list type the server query and the tracking take (0, 1, 2), title the list screen's title.
 */
enum class ValuableCustomerType(val value: Int, @StringRes val title: Int) {
    LIKE_READ(0, R.string.br_m_insurance_customer_valuable_like_read),
    LIKE_FORWARD(1, R.string.br_m_insurance_customer_valuable_like_forward),
    LIKE_USE(2, R.string.br_m_insurance_customer_valuable_like_use)
}
