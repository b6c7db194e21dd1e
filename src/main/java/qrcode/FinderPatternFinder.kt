/*
 * The library finder is subclassed so that its protected parts can be called from outside. A row
 * scan fills five run lengths in a stateCount array, and the ratio test checks them.
 * handlePossibleCenter then confirms a candidate and adds it to possibleCenters or merges it into
 * an existing entry. The comparators rank that list, and hasSkipped is state the caller sets and
 * reads.
 */
package qrcode

import com.google.zxing.ResultPointCallback
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.detector.FinderPattern
import java.util.Arrays
import kotlin.math.abs

/**
 * ZXing's QR finder-pattern search with the steps [QrCodeReader] runs itself made reachable: the
 * row scan state, the center bookkeeping and the orderings used to pick three centers.
 */
class FinderPatternFinder(image: BitMatrix, callback: ResultPointCallback?) :
    com.google.zxing.qrcode.detector.FinderPatternFinder(image, callback) {

    /** Set once the scan has jumped ahead over rows between two confirmed centers. */
    var hasSkipped = false

    /** The centers found so far; the reader sorts and trims this list in place. */
    val possibleCenters: MutableList<FinderPattern>
        /**
         * JvmName avoids a JVM signature clash with the inherited getPossibleCenters; Java callers
         * use centers().
         */
        @JvmName("centers") get() = getPossibleCenters()

    /** Checks the five runs ending at (row, col) as a finder pattern and records its center. */
    fun handlePossibleCenter(row: Int, col: Int, stateCount: IntArray): Boolean =
        handlePossibleCenter(stateCount, row, col)

    /**
     * True when at least three centers were seen twice or more and the module sizes of all
     * centers stay within 5% of their total from the average.
     */
    fun haveMultiplyConfirmedCenters(): Boolean {
        var confirmed = 0
        var totalModuleSize = 0f
        for (center in possibleCenters) {
            if (center.count >= 2) {
                confirmed++
                totalModuleSize += center.estimatedModuleSize
            }
        }
        // Fewer than three centers seen more than once cannot give the three corners, so the test
        // fails at once.
        if (confirmed < 3) {
            return false
        }
        val average = totalModuleSize / possibleCenters.size
        var totalDeviation = 0f
        for (center in possibleCenters) {
            totalDeviation += abs(center.estimatedModuleSize - average)
        }
        // For three confirmed centers with module sizes 4, 4 and 4.3: total 12.3, average 4.1,
        // deviation 0.1 + 0.1 + 0.2 = 0.4, which is within 0.615, so the result is true.
        return totalDeviation <= 0.05f * totalModuleSize
    }

    /** Orders centers by how far their module size is from average, furthest first. */
    class FurthestFromAverageComparator(private val average: Float) : Comparator<FinderPattern> {
        override fun compare(a: FinderPattern, b: FinderPattern): Int =
            abs(b.estimatedModuleSize - average).compareTo(abs(a.estimatedModuleSize - average))
    }

    /** Orders centers by how often they were seen, then by closeness to the average module size. */
    class CenterComparator(private val average: Float) : Comparator<FinderPattern> {
        override fun compare(a: FinderPattern, b: FinderPattern): Int {
            // A center seen 3 times comes before one seen 2 times, whatever their sizes.
            val byCount = b.count.compareTo(a.count)
            return if (byCount != 0) byCount
            else abs(a.estimatedModuleSize - average).compareTo(abs(b.estimatedModuleSize - average))
        }
    }

    companion object {
        /** Resets the five run lengths of a row scan. */
        fun clearCounts(stateCount: IntArray) {
            Arrays.fill(stateCount, 0)
        }

        /**
         * True when the five runs are in the 1:1:3:1:1 ratio of a finder pattern, each within half
         * a module (the center run within one and a half).
         */
        fun foundPatternCross(stateCount: IntArray): Boolean {
            var total = 0
            for (count in stateCount) {
                // Any empty run rejects the pattern before the ratio is checked.
                if (count == 0) {
                    return false
                }
                total += count
            }
            // Fewer than seven pixels would mean less than one pixel per module.
            if (total < 7) {
                return false
            }
            val moduleSize = total / 7f
            val maxVariance = moduleSize / 2f
            // Runs 2,2,6,2,2 give total 14, module 2 and tolerance 1 (3 for the middle run); every
            // difference is 0, so the result is true. Runs 3,1,3,1,1 give module 9/7 ≈ 1.29, and
            // |1.29 − 3| exceeds 0.64, so the result is false.
            return abs(moduleSize - stateCount[0]) < maxVariance &&
                abs(moduleSize - stateCount[1]) < maxVariance &&
                abs(3f * moduleSize - stateCount[2]) < 3f * maxVariance &&
                abs(moduleSize - stateCount[3]) < maxVariance &&
                abs(moduleSize - stateCount[4]) < maxVariance
        }
    }
}
