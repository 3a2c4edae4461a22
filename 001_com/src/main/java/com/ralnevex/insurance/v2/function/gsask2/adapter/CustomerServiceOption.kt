/*
 * Option with a fixed label string and code 3; both values are constant.
 */
package com.ralnevex.insurance.v2.function.gsask2.adapter

import com.ralnevex.insurance.customer.InsuranceOption

class CustomerServiceOption : InsuranceOption {

    override fun getLabel(): String {
        return "400 000 0000"
    }

    override fun getCode(): Int? {
        return 3
    }

}
