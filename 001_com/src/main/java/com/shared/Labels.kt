package com.shared

import android.widget.TextView
import com.ralnevex.insurance.customer.setCustomerType

/** Shows the customer type's label (and its background when [bg]) on the text view. */
fun bindCustomerTypeLabel(view: TextView, type: Int, bg: Boolean = true) = view.setCustomerType(type, bg)
