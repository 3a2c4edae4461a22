/*
 * Holds two mutable values of one type, with equality and hashing taken from both values.
 */
package com.ralnevex.insurance.customer;

public class MutablePair<T>{

    public T first;
    public T second;

    public void set(T first, T second) {
        this.first = first;
        this.second = second;
    }

    public static boolean objectsEqual(Object a, Object b) {
        // True when both are the same reference or both are null, and otherwise defers to
        // a.equals(b).
        return a == b || (a != null && a.equals(b));
    }


    @Override
    public boolean equals(Object o) {
        // The type argument is not checked, so any two pairs with equal components compare equal.
        if (!(o instanceof MutablePair)) {
            return false;
        }

        MutablePair<?> p = (MutablePair<?>) o;
        return objectsEqual(p.first, first) && objectsEqual(p.second, second);
    }

    @Override
    public int hashCode() {
        // Because of the XOR, (a, b) and (b, a) hash alike, and a pair of two equal values hashes
        // to 0.
        return ((first == null) ? 0 : first.hashCode()) ^ ((second == null) ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}
