package com.ralnevex.insurance.customer;

/**
 * Has no fields or methods; only the type itself carries meaning.
 */
public class ShareMarker {
}
