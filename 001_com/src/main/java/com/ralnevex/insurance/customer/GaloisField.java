/*
 * Implements arithmetic in a binary finite field of a given size, using power and logarithm tables
 * built once from a reduction polynomial. Multiplication, inversion and logs go through these
 * tables, while addition is XOR. The static block creates several shared instances, and each field
 * owns zero and one polynomials for use by polynomial code.
 */
package com.ralnevex.insurance.customer;

public final class GaloisField {
    public static final GaloisField FIELD_4096;
    public static final GaloisField FIELD_1024;
    public static final GaloisField FIELD_64;
    public static final GaloisField FIELD_16;
    public static final GaloisField FIELD_256_A;
    public static final GaloisField FIELD_256_B;
    public static final GaloisField FIELD_256_ALIAS;
    public static final GaloisField FIELD_64_ALIAS;
    public final int primitive;
    public final int size;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPolynomial zero;
    public final GaloisPolynomial one;

    /**
     * i is the reduction polynomial, i2 the field size and i3 the generator base. The mask i2 - 1
     * keeps only the low bits when i2 is a power of two, as it is for every instance below.
     */
    public GaloisField(int i, int i2, int i3) {
        this.primitive = i;
        this.size = i2;
        this.generatorBase = i3;
        this.expTable = new int[i2];
        this.logTable = new int[i2];
        // Build the exponent and logarithm lookup tables
        int i4 = 1;
        int i5 = 0;
        // Each entry doubles the previous one. When the value reaches the size, an XOR with the
        // polynomial clears the overflow bit. For example, with size 16 and polynomial 19, 8
        // doubles to 16, and (16 ^ 19) & 15 = 3.
        while (i5 < i2) {
            this.expTable[i5] = i4;
            i4 <<= 1;
            if (i4 >= i2) {
                i4 = (i4 ^ i) & (i2 - 1);
            }
            i5++;
        }
        // Only size - 1 entries are needed because the powers repeat after that. logTable[0] is
        // never read, since log and inverse reject 0 and multiply returns early on 0.
        for (int i6 = 0; i6 < i2 - 1; i6++) {
            this.logTable[this.expTable[i6]] = i6;
        }
        this.zero = new GaloisPolynomial(this, new int[]{0});
        this.one = new GaloisPolynomial(this, new int[]{1});
    }

    static {
        GaloisField field_4096 = new GaloisField(4201, 4096, 1);
        FIELD_4096 = field_4096;
        GaloisField field_1024 = new GaloisField(1033, 1024, 1);
        FIELD_1024 = field_1024;
        GaloisField field_64 = new GaloisField(67, 64, 1);
        FIELD_64 = field_64;
        GaloisField field_16 = new GaloisField(19, 16, 1);
        FIELD_16 = field_16;
        GaloisField field_285 = new GaloisField(285, 256, 0);
        FIELD_256_A = field_285;
        GaloisField field_301 = new GaloisField(301, 256, 1);
        FIELD_256_B = field_301;
        // The alias fields refer to the same objects as the fields they alias, not to copies.
        FIELD_256_ALIAS = field_301;
        FIELD_64_ALIAS = field_64;
    }

    /**
     * Places i2 at index 0 of an array of length i + 1, leaving the rest zero. A zero coefficient
     * returns the shared zero polynomial instead.
     */
    public final GaloisPolynomial buildMonomial(int i, int i2) {
        if (i < 0) {
            throw new IllegalArgumentException();
        } else if (i2 == 0) {
            return this.zero;
        } else {
            int[] iArr = new int[(i + 1)];
            iArr[0] = i2;
            return new GaloisPolynomial(this, iArr);
        }
    }

    public final int inverse(int i) {
        if (i != 0) {
            // Uses a^-1 = 2^(size - 1 - log a). For size 16 and a = 2, log is 1, so the result is
            // expTable[14].
            return this.expTable[(this.size - this.logTable[i]) - 1];
        }
        throw new ArithmeticException();
    }

    public final int log(int i) {
        if (i != 0) {
            return this.logTable[i];
        }
        throw new IllegalArgumentException();
    }

    public static int addOrSubtract(int i, int i2) {
        // In characteristic two, addition and subtraction are the same bitwise XOR.
        return i ^ i2;
    }

    public final String toString() {
        return "GF(0x" + Integer.toHexString(this.primitive) + "," + this.size + ")";
    }

    public final int getGeneratorBase() {
        return this.generatorBase;
    }

    public final GaloisPolynomial getOne() {
        return this.one;
    }

    public final int multiply(int i, int i2) {
        if (i == 0 || i2 == 0) {
            return 0;
        }
        int[] iArr = this.expTable;
        int[] iArr2 = this.logTable;
        // Adds the logs modulo size - 1. For size 16, logs 10 and 8 give 18 % 15 = 3, so the
        // product is expTable[3].
        return iArr[(iArr2[i] + iArr2[i2]) % (this.size - 1)];
    }

    public final int exp(int i) {
        // There is no range check, so an i outside 0 to size - 1 throws
        // ArrayIndexOutOfBoundsException.
        return this.expTable[i];
    }

    public final int getSize() {
        return this.size;
    }

    public final GaloisPolynomial getZero() {
        return this.zero;
    }
}
