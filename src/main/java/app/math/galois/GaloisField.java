/*
 * Table-driven arithmetic for the 929-element prime field, shared through one static instance; the
 * zero and one polynomials are built after both tables are filled.
 */
package app.math.galois;

import algebra.Polynomial;

public final class GaloisField {
    public static final GaloisField instance = new GaloisField();
    public final int[] expTable;
    public final Polynomial one;
    public final int[] logTable;
    public final Polynomial zero;

    // Arithmetic modulo 929 using 3 as the generator for the exponent and logarithm tables.
    public GaloisField() {
        this.expTable = new int[929];
        this.logTable = new int[929];
        int i = 1;
        for (int i2 = 0; i2 < 929; i2++) {
            this.expTable[i2] = i;
            i = (i * 3) % 929;
        }
        // The loop stops at 927 because expTable[928] wraps back to 1, and recording it would
        // overwrite log(1) = 0.
        for (int i3 = 0; i3 < 928; i3++) {
            this.logTable[this.expTable[i3]] = i3;
        }
        this.zero = new Polynomial(this, new int[]{0});
        this.one = new Polynomial(this, new int[]{1});
    }

    public final int inverse(int i) {
        if (i != 0) {
            // For example, log(3) = 1, so inverse(3) = expTable[927] = 310, because 3 * 310 = 930,
            // which is 1 mod 929.
            return this.expTable[(929 - this.logTable[i]) - 1];
        }
        throw new ArithmeticException();
    }

    public final int multiply(int i, int i2) {
        // Zero has no logarithm (logTable[0] stays 0), so it returns early; exponent sums wrap mod
        // 928.
        if (!(i == 0 || i2 == 0)) {
            int[] iArr = this.logTable;
            return this.expTable[(iArr[i2] + iArr[i]) % 928];
        }
        return 0;
    }
}
