package com.ralnevex.insurance.customer

/**
 * It has no members, so only its type or identity matters.
 * Has no state or members, so only its type carries meaning.
 */
class Placeholder
