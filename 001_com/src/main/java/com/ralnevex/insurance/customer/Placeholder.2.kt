package com.ralnevex.insurance.customer

/**
 * Has no state or members, so only its type carries meaning.
 */
class Placeholder
