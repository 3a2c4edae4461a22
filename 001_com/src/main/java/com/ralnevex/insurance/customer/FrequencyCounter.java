/*
 * Counts how often each int value occurs in a HashMap and returns every value tied for the highest
 * count.
 */
package com.ralnevex.insurance.customer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.google.common.primitives.Ints;

public final class FrequencyCounter  {
    public final Map<Integer, Integer> frequencyTable = new HashMap<>();

    public FrequencyCounter() {}

    public final void increment(int n) {
        // A value not yet seen starts from 0, so its first increment stores 1.
        Integer old = (Integer)this.frequencyTable.get(n);
        if (old == null) {
            old = 0;
        }

        int newValue = old + 1;
        this.frequencyTable.put(n, newValue);
    }

    public final int[] mostFrequent() {
        // Starting at -1 makes the first entry the leader; a higher count clears earlier ties.
        // Counts {3:2, 5:2, 7:1} give [3, 5] in map iteration order, and an empty table gives an
        // empty array.
        int maxFrequency = -1;
        Collection mostFrequent = new ArrayList();
        Iterator iterator = this.frequencyTable.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if ((Integer)entry.getValue() > maxFrequency) {
                maxFrequency = (Integer)entry.getValue();
                mostFrequent.clear();
                mostFrequent.add(entry.getKey());
            } else if ((Integer)entry.getValue() == maxFrequency) {
                mostFrequent.add(entry.getKey());
            }
        }

        return Ints.toArray(mostFrequent);
    }
}
