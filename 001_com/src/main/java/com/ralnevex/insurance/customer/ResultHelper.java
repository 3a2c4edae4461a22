/*
 * Provides a static handleResult that takes a TaskSource.PendingTask; its body performs no work.
 */
package com.ralnevex.insurance.customer;

public final class ResultHelper {
    public static void handleResult(TaskSource.PendingTask task) {
    }
}
