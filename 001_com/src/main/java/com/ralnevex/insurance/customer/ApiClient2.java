/*
 * A builder seeded with the default ReminderMessage instance; its ApiOptions argument is not read.
 */
package com.ralnevex.insurance.customer;

public final class ApiClient2 extends GeneratedBuilder implements RenderOptions {
    public ApiClient2(ApiOptions b) {
        super(ReminderMessage.getDefaultInstance());
    }
}
