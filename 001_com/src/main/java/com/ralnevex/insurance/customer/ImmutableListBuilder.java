/*
 * Wraps the u555ua027ua0b2 base class so that its add methods can be chained. The build step then
 * returns a zzcv.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_vision_barcode.u555ua027ua0b2;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcv;

public final class ImmutableListBuilder extends u555ua027ua0b2 {
    public ImmutableListBuilder() {
        super(4);
    }

    public final ImmutableListBuilder addElement(Object element) {
        super.ˊʼᵔ(element);
        return this;
    }

    public final ImmutableListBuilder addAll(Iterable iterable) {
        super.ˑᵔٴ(iterable);
        return this;
    }

    public final zzcv build() {
        // The inherited ˑᵔٴ flag is set to true before the inherited ᵔˑᵢ and ˊʼᵔ fields are handed
        // to zzcv.ˈˋـ.
        this.ˑᵔٴ = true;
        return zzcv.ˈˋـ(this.ᵔˑᵢ, this.ˊʼᵔ);
    }

    @Override
    public final ua459ua27aua0aeua0ae ᵔˑᵢ(Object element) {
        super.ˊʼᵔ(element);
        return this;
    }
}
