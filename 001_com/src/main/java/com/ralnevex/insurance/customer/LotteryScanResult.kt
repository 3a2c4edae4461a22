/*
 * Pairs a callback name with the lottery scan result string meant for it.
 */
package com.ralnevex.insurance.customer

class LotteryScanResult(val callBackName: String, val scanLotteryResult: String)
