package com.ralnevex.insurance.customer

/** The speech helper under the name some callers use. */
typealias TtsUtil = TtsManager
