package com.ralnevex.insurance.customer;

/**
 * Single-method callback that receives a ContactResult.
 */
public interface ContactListener {

	void onComplete(ContactResult result);
	
}
