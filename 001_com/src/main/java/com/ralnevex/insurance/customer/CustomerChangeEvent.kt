package com.ralnevex.insurance.customer

/** Posted when the customer data changed; the customer list reloads the pending customers. */
class CustomerChangeEvent
