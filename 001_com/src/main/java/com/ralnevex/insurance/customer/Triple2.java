package com.ralnevex.insurance.customer;

public final class Triple2 {

    public final TripleElement first;
    public final TripleElement second;
    public final TripleElement third;

    /**
     * The array needs at least three elements, and any extra ones are ignored. A shorter array
     * throws ArrayIndexOutOfBoundsException.
     */
    public Triple2(TripleElement[] elements) {
        this.first = elements[0];
        this.second = elements[1];
        this.third = elements[2];
    }

    public TripleElement getSecond() {
        return this.second;
    }

    public TripleElement getThird() {
        return this.third;
    }

    public TripleElement getFirst() {
        return this.first;
    }
}
