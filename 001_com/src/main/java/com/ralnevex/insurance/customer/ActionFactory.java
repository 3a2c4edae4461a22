package com.ralnevex.insurance.customer;

public class ActionFactory implements ActionRegistry.Provider {
    @Override
    public PermissionRequestBuilder create(HostContext hostContext) {
        // Each call returns a new ReminderActionImpl tied to the given host context.
        return new ReminderActionImpl(hostContext);
    }
}
