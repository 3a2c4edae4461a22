/*
 * Saves a step number under key sp_jane_step in SpUtils' default store.
 */
package com.ralnevex.insurance.customer

object JaneStepStore {
    fun saveJaneStep(step: Int) {
        SpUtils.getDefault().putInt("sp_jane_step", step)
    }
}
