package com.ralnevex.insurance.customer;

import com.ralnevex.insurance.customer.ua0eaua268ua40dua40d;
import com.ralnevex.insurance.customer.ua411ud6ud3;

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue;

public final class ErrorOnUseDeprecation extends ua411ud6ud3 {

    /**
     * The target is stored as given and is not read in this class.
     */
    public final ua0eaua268ua40dua40d target;

    public ErrorOnUseDeprecation(ua0eaua268ua40dua40d target) {
        this.target = target;
    }

    /**
     * Always reports ERROR, whatever the target is, so a use counts as an error rather than a
     * warning.
     */
    @Override
    public DeprecationLevelValue ˑᵔٴ() {
        return DeprecationLevelValue.ERROR;
    }
}
