package com.ralnevex.insurance.customer

/**
 * Reply of getScanInfo (scan.info): the scan activity's info.
 * No caller reads a field of it yet, so it declares none; Gson skips the reply's keys.
 */
class ScanInfoEntity
