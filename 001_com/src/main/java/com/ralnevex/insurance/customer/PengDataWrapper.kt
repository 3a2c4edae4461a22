/*
 * Holds a single PengStateData, set once through the only constructor.
 */
package com.ralnevex.insurance.customer

class PengDataWrapper {
    lateinit var pengData: PengStateData

    constructor(pengData: PengStateData) {
        this.pengData = pengData
    }
}
