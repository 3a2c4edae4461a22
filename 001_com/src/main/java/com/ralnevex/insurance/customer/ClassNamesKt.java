package com.ralnevex.insurance.customer;

import com.ralnevex.insurance.customer.ua668ua411ua0a6ud2;
import com.ralnevex.insurance.customer.ua66aua0b3ua0b2;

public final class ClassNamesKt {
    public static final String javaName(ua66aua0b3ua0b2 classId) {
        String name = classId.ٴʿـ().ˊʼᵔ();
        // Nested class separators become '$'
        String replaced = ua668ua411ua0a6ud2.ٴᐧⁱᵔ(name, '.', '$', false, 4, null);
        // When this check on the package holds, the bare '$'-joined name is returned with no
        // prefix.
        if (classId.ˑˆˊ().ʻᵎˈˊ()) {
            return replaced;
        }
        // Otherwise the package and a dot are put in front of the name.
        return classId.ˑˆˊ() + "." + replaced;
    }

    /**
     * This is a plain alias of javaName.
     */
    public static final String javaNameOf(ua66aua0b3ua0b2 classId) {
        return javaName(classId);
    }
}
