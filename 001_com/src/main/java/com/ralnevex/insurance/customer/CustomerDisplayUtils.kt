package com.ralnevex.insurance.customer

/** The customer display helpers (gender icon, sex text, avatar, type label) under another name. */
typealias CustomerDisplayUtils = ImageLoader
