/*
 * Declares a task contract with separate execute and cancel operations.
 */
package com.ralnevex.insurance.customer;

/** 任务接口 */
public interface ContactTask {
	
	void cancel();
	
	void execute();
	
}
