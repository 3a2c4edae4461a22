package com.ralnevex.insurance.customer;

/**
 * 设置资源
 * 
 *
 */
public interface SettingsSource extends BaseSettings {


    ClassifierDescriptor getDescriptor();

    /**
     * Returns a SettingsSource, so the copy can be used wherever the original is.
     */
    SettingsSource copy();

    SettingsOptions getOptions();
}
