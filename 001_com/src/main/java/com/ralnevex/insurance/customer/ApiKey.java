/*
 * Identifies a client API by its Api, options and key string, for use as a map key. The hash is
 * computed once in the constructor from the same three final fields that equals compares, so the
 * two stay consistent.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

public final class ApiKey<O extends Api.ApiOptions> {

    public final Api client;
    public final Api.ApiOptions option;
    public final int hash;
    public final String key;

    public ApiKey(Api client, Api.ApiOptions option, String key) {
        this.client = client;
        this.option = option;
        this.key = key;
        this.hash = Objects.hashCode(client, option, key);
    }

    public static <O extends Api.ApiOptions> ApiKey<O> of(
            Api<O> client,
            O option,
            String key) {
        return new ApiKey<O>(client, option, key);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object == this) {
            return true;
        }
        if (!(object instanceof ApiKey)) {
            return false;
        }
        ApiKey other = (ApiKey) object;
        return Objects.equal(client, other.client) && Objects.equal(option, other.option) && Objects.equal(key, other.key);
    }

    /**
     * Returns whatever zad() gives on the stored client, and throws NullPointerException if the
     * key was built with a null client.
     */
    public final String getClientName() {
        return client.zad();
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
