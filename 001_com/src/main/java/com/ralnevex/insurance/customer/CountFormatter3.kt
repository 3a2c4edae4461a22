package com.ralnevex.insurance.customer

/** The count formatter (万 / 亿) under the name some callers use. */
typealias CountFormatter3 = CountFormatter2
