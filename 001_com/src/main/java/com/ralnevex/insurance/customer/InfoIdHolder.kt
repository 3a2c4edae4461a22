/*
 * Mutable box holding one Int id that callers can reassign.
 */
package com.ralnevex.insurance.customer

class InfoIdHolder (
    var infoId : Int
)
