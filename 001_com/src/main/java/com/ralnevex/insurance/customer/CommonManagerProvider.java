package com.ralnevex.insurance.customer;

@SuppressWarnings("WeakerAccess")
public final class CommonManagerProvider {
    public static ManagerFactory instance;

    // The given id is ignored; the shared "common" key is always used.
    public static synchronized Manager getInstance(String clientId) {
        return getInstance(ManagerKey.of("common").build());
    }

    /**
     * The factory is created on first call, and the class lock stops two callers from creating
     * separate factories.
     */
    public static synchronized Manager getInstance(ManagerKey managerKey) {
        if (instance == null) {
            instance = new ManagerFactory(null);
        }
        return instance.create(managerKey);
    }

}
