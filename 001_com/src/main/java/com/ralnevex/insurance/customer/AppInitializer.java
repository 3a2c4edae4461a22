/*
 * Contract for setting up an Application and for receiving an AppConfig.
 */
package com.ralnevex.insurance.customer;

import android.app.Application;

public interface AppInitializer {

    void initApplication(Application application);

    void setConfig(AppConfig config);
}
