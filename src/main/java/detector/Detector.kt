/*
 * The instance holds only the image and the rectangle detector built from it; the helpers in the
 * companion take all their inputs as arguments. The reader uses them in stages: corner points come
 * from the rectangle detector, lines between corners are scored by transitionsBetween and ranked
 * with the comparator, per-point counts go into a map the caller owns through increment, and
 * sampleGrid turns the four chosen corners into a module matrix.
 */
package detector

import com.google.zxing.NotFoundException
import com.google.zxing.ResultPoint
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.GridSampler
import com.google.zxing.common.detector.WhiteRectangleDetector
import kotlin.math.abs

/**
 * The Data Matrix locating steps [datamatrix.DataMatrixReader] runs itself: the white rectangle
 * around the symbol, black/white transition counts along lines between corners, and sampling the
 * module grid once the four corners are known.
 */
class Detector(val image: BitMatrix) {

    /** Finds the four extreme points of the symbol inside its white border. */
    val rectangleDetector = WhiteRectangleDetector(image)

    /** Two points and the number of black/white transitions on the line between them. */
    class ResultPointsAndTransitions(val from: ResultPoint, val to: ResultPoint, val transitions: Int) {
        override fun toString(): String = "$from/$to/$transitions"
    }

    /** Orders lines by transition count, fewest first. */
    class ResultPointsAndTransitionsComparator : Comparator<ResultPointsAndTransitions> {
        /**
         * Plain subtraction suffices because transition counts are small and never negative.
         */
        override fun compare(a: ResultPointsAndTransitions, b: ResultPointsAndTransitions): Int =
            a.transitions - b.transitions
    }

    /** True when p lies inside the image (y strictly below the top row); p must not be null. */
    fun isValid(p: ResultPoint?): Boolean =
        p!!.x >= 0 && p.x < image.width && p.y > 0 && p.y < image.height

    /**
     * Counts the colour changes met when stepping pixel by pixel from one point to the other
     * (Bresenham's line, stepping along the longer axis).
     */
    fun transitionsBetween(from: ResultPoint, to: ResultPoint?): ResultPointsAndTransitions {
        // Fails with NullPointerException on a null end point before any pixel is read.
        to!!
        var fromX = from.x.toInt()
        var fromY = from.y.toInt()
        var toX = to.x.toInt()
        var toY = to.y.toInt()
        // On a steep line x and y are swapped so the loop always steps one pixel per pass along
        // the longer axis; each read swaps them back.
        val steep = abs(toY - fromY) > abs(toX - fromX)
        if (steep) {
            fromX = fromY.also { fromY = fromX }
            toX = toY.also { toY = toX }
        }
        val dx = abs(toX - fromX)
        val dy = abs(toY - fromY)
        // Error starts at minus half the long span, each step adds the short span, and once it
        // turns positive y moves one pixel. From (0,0) to (4,1): dx 4, dy 1, error -2, and the
        // pixels read are (0,0), (1,0), (2,0), (3,1).
        var error = -dx / 2
        val yStep = if (fromY < toY) 1 else -1
        val xStep = if (fromX < toX) 1 else -1
        var transitions = 0
        // The start pixel's colour is the reference, so the first pass never counts a transition.
        var inBlack = if (steep) image.get(fromY, fromX) else image.get(fromX, fromY)
        var x = fromX
        var y = fromY
        // The end pixel itself is never read, because the loop stops when x reaches toX.
        while (x != toX) {
            val isBlack = if (steep) image.get(y, x) else image.get(x, y)
            if (isBlack != inBlack) {
                transitions++
                inBlack = isBlack
            }
            error += dy
            if (error > 0) {
                // Ends the walk early once y already sits on the end row, so it never steps past
                // that row.
                if (y == toY) {
                    break
                }
                y += yStep
                error -= dx
            }
            x += xStep
        }
        return ResultPointsAndTransitions(from, to, transitions)
    }

    companion object {
        /** Adds one to the count of key. */
        fun increment(table: MutableMap<ResultPoint, Int>, key: ResultPoint) {
            // An absent key counts as zero, so the first call stores 1.
            table[key] = (table[key] ?: 0) + 1
        }

        /**
         * Samples a dimensionX x dimensionY module grid from the quadrilateral of the four
         * corners, reading each module at its center.
         */
        @Throws(NotFoundException::class)
        fun sampleGrid(
            image: BitMatrix,
            topLeft: ResultPoint,
            bottomLeft: ResultPoint,
            bottomRight: ResultPoint,
            topRight: ResultPoint,
            dimensionX: Int,
            dimensionY: Int
        ): BitMatrix = GridSampler.getInstance().sampleGrid(
            image, dimensionX, dimensionY,
            0.5f, 0.5f,
            dimensionX - 0.5f, 0.5f,
            dimensionX - 0.5f, dimensionY - 0.5f,
            0.5f, dimensionY - 0.5f,
            topLeft.x, topLeft.y,
            topRight.x, topRight.y,
            bottomRight.x, bottomRight.y,
            bottomLeft.x, bottomLeft.y
        )
    }
}
