/*
 * Carries an optional API name as Play services client options: Builder collects the name, build
 * creates the instance, toBundle exports it, and equality and hashing depend on the name alone.
 */
package com.ralnevex.insurance.customer;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

public class ApiScope implements Api.ApiOptions.Optional {
    public final String name;

    /**
     * The Marker argument is ignored; only the name is kept.
     */
    public ApiScope(String name, Marker token) {
        this.name = name;
    }

    public static Builder builder() {
        return new Builder(null);
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        String str = this.name;
        // A null name leaves the bundle empty, as happens for DEFAULT, whose builder never sets a
        // name.
        if (str != null) {
            bundle.putString("api", str);
        }
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiScope)) {
            return false;
        }
        // Two scopes whose names are both null compare equal.
        return Objects.equal(this.name, ((ApiScope) obj).name);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.name);
    }

    public static class Builder {
        public String name;

        public Builder(Marker seed) {
        }

        public Builder setName(String str) {
            this.name = str;
            return this;
        }

        public ApiScope build() {
            return new ApiScope(this.name, null);
        }
    }

    public static final ApiScope DEFAULT = builder().build();
}
