/*
 * Records a group id, an index array and two ResultPoints that share one y value, with their x
 * values taken from index1 and index2. Equality and hashing use groupId alone.
 */
package app.scan;

import com.google.zxing.ResultPoint;

public final class ScanGroup {
    public final int groupId;
    public final int[] indices;
    public final ResultPoint[] points;
    public ScanGroup(final int groupId, final int index1, final int index2, final int x, final int[] indexes) {
        this.groupId = groupId;
        // Stores the caller's array reference itself, so later changes to that array show through
        // indices.
        this.indices = indexes;
        this.points = new ResultPoint[] { new ResultPoint(index1, (float)x), new ResultPoint(index2, (float)x) };
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof ScanGroup)) {
            return false;
        }
        final ScanGroup that = (ScanGroup) o;
        // Two groups with the same id are equal even when their points or indices differ.
        return this.groupId == that.groupId;
    }

    @Override
    public final int hashCode() {
        return this.groupId;
    }
}
