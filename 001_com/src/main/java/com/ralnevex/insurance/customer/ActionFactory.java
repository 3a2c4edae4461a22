/*
 * Supplies the registry provider that wraps each given permission source in a new
 * ReminderActionImpl builder.
 */
package com.ralnevex.insurance.customer;

import com.yanzhenjie.permission.source.Source;

public class ActionFactory implements ActionRegistry.Provider {
    @Override
    public PermissionRequestBuilder create(Source hostContext) {
        return new ReminderActionImpl(hostContext);
    }
}
