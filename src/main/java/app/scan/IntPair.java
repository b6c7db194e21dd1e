/*
 * Immutable pair of ints with value equality: two pairs are equal when both components match, and
 * equal pairs get equal hashes.
 */
package app.scan;

public class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof IntPair)) {
            return false;
        }
        final IntPair other = (IntPair) o;
        return this.first == other.first &&
                this.second == other.second;
    }

    @Override
    public final int hashCode() {
        // XOR makes swapped pairs collide: (3,5) and (5,3) both hash to 6, and any (n,n) hashes to
        // 0.
        return this.first ^ this.second;
    }

    @Override
    public final String toString() {
        // Prints the first value followed by the second in parentheses, e.g. 3(5).
        return first + "(" + second + ')';
    }
}
