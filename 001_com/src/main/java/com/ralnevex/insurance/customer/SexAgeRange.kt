package com.ralnevex.insurance.customer

/** The normal range of a body-fat scale reading (the body water rate, in %) for the person's sex. */
data class SexAgeRange(val low: Int, val high: Int)
