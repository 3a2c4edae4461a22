package com.ralnevex.insurance.customer

/**
 * Open class that adds no members to BaseEntity2.
 */
open class EvaluateBaseEntity : BaseEntity2()
