/*
 * Gives a Multimap base class whose equality, hash code and string form all come from its map
 * view. Subclasses supply createMap and createEntrySet. asMap and entries call those builders only
 * while their cache field is null, then store the result and return the same object from then on.
 * Because equals, hashCode and toString are final and go through asMap, any two multimaps with
 * equal map views compare equal, whatever their concrete classes.
 */
package com.ralnevex.insurance.customer;

import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

import com.google.common.collect.Multimap;

public abstract class AbstractMapSetView implements Multimap {
    @CheckForNull
    public transient Map mapCache;
    @CheckForNull
    public transient Set entrySetCache;

    @Override
    public final boolean equals(@CheckForNull Object other) {
        boolean result;
        if(other == this) {
            result = true;
        } else {
            Multimap view;
            if(!(other instanceof Multimap)) {
                result = false;
            } else {
                view = (Multimap)other;
                // Compares only the asMap views, so a multimap of another class with the same keys
                // and value collections counts as equal.
                result = this.asMap().equals(view.asMap());
            }
        }

        return result;
    }

    @Override
    public final int hashCode() {
        return this.asMap().hashCode();
    }

    @Override
    public final String toString() {
        return this.asMap().toString();
    }

    @Override
    public final Map asMap() {
        // The first call builds the map through createMap; later calls return the cached instance,
        // so callers share one view.
        Map map = this.mapCache;
        if(map == null) {
            map = this.createMap();
            this.mapCache = map;
        }

        return map;
    }

    @Override
    public final Set entries() {
        Set set = this.entrySetCache;
        if(set == null) {
            set = this.createEntrySet();
            this.entrySetCache = set;
        }

        return set;
    }

    public abstract Map createMap();

    public abstract Set createEntrySet();
}
