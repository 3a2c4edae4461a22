package com.ralnevex.insurance.customer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One phone number of a customer with its kind: 0 is the number the customer was saved with,
 * 1 a number taken from the remarks.
 */
@Parcelize
data class PhoneItem(var phone2: String?, var type: Int = 0) : Parcelable
