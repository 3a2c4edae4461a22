package com.ralnevex.insurance.customer

/**
 * It has no members, so only its type or identity matters.
 */
class Placeholder
