package com.ralnevex.insurance.customer;

/**
 * Hands EventTracker the service it uploads through (the app passes its Retrofit client's create).
 */
public interface UploadConfig {

    <T> T create(Class<T> clazz);
}
