package com.ralnevex.insurance.customer;

import com.google.zxing.ResultPoint;

/**
 * Single-method callback that receives a ResultPoint.
 */
public interface ContactListener {

	void onComplete(ResultPoint result);
	
}
