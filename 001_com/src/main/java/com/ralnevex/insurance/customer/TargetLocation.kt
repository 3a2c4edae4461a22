package com.ralnevex.insurance.customer

/** A chosen target region (code list, name, parent name, neiQin flag) under the name most callers use. */
typealias TargetLocation = TargetLocationEntity
