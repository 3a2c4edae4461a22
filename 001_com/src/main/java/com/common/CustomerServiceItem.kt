package com.common

/**
 * An answer that shows the customer-service contact as a picture; img is that picture's url.
 */
class CustomerServiceItem(val img: String?)
