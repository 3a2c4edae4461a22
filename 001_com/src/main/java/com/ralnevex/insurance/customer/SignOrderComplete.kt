package com.ralnevex.insurance.customer

/**
 * The "sign_order_complete" part of a page's close message (H5CloseEntity).
 * No caller reads a field of it yet, so it declares none; Gson skips its keys.
 */
class SignOrderComplete
