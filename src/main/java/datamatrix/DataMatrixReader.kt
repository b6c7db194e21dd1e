/*
 * Locates and decodes a Data Matrix symbol in a binarized ZXing image. With the PURE_BARCODE hint,
 * extractPureBits samples modules straight from an unrotated, unskewed image. Otherwise a Detector
 * finds four corners, the solid L of the finder pattern is picked out, and the fourth corner is
 * moved outward by one module. The grid is then sampled between the corners. Either way the bit
 * grid goes to the shared Decoder, and its text, raw bytes and optional byte-segment and
 * error-correction metadata are packed into a Result with the corner points.
 */
package datamatrix

import com.google.zxing.datamatrix.decoder.Decoder
import com.google.zxing.BarcodeFormat
import com.google.zxing.ChecksumException
import com.google.zxing.DecodeHintType
import com.google.zxing.FormatException
import com.google.zxing.NotFoundException
import com.google.zxing.Reader
import com.google.zxing.Result
import com.google.zxing.ResultMetadataType
import com.google.zxing.ResultPoint
import com.google.zxing.BinaryBitmap
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.DecoderResult
import detector.Detector
import java.util.Collections
import com.google.zxing.common.DetectorResult
import com.google.zxing.common.detector.MathUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * This implementation can detect and decode Data Matrix codes in an image.
 *
 */
class DataMatrixReader : Reader {

    /**
     * A single Decoder is kept on the instance and reused by every decode call on this reader.
     */
    @JvmField
    val decoder = Decoder()

    /**
     * Locates and decodes a Data Matrix code in an image.
     *
     * @return the decoded result of the Data Matrix code
     * @throws NotFoundException if a Data Matrix code cannot be found
     */
    @Throws(ChecksumException::class, FormatException::class, NotFoundException::class)
    override fun decode(image: BinaryBitmap): Result {
        // With null hints the pure-image path is never taken, so the full corner detection always
        // runs.
        return decode(image, null)
    }

    @Throws(ChecksumException::class, FormatException::class, NotFoundException::class)
    override fun decode(image: BinaryBitmap, hints: Map<DecodeHintType, *>?): Result {

        val decoderResult:DecoderResult
        val points:Array<ResultPoint>
        // Only the presence of the key matters. Its value is never read.
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            val bits = extractPureBits(image.blackMatrix)
            decoderResult = decoder.decode(bits)
            points = EMPTY_POINTS
        } else {
            val detector = Detector(image.blackMatrix)
            val cornerPoints = detector.rectangleDetector.detect()
            // The four corners come back in detector order, and the code below works out which of
            // them is which.
            val pointA = cornerPoints[0]
            val pointB = cornerPoints[1]
            val pointC = cornerPoints[2]
            val pointD = cornerPoints[3]

            // the two sides with the fewest transitions form the solid L of the finder pattern
            val sides = ArrayList<Detector.ResultPointsAndTransitions>(4)
            sides.add(detector.transitionsBetween(pointA, pointB))
            sides.add(detector.transitionsBetween(pointA, pointC))
            sides.add(detector.transitionsBetween(pointB, pointD))
            sides.add(detector.transitionsBetween(pointC, pointD))
            Collections.sort(sides, Detector.ResultPointsAndTransitionsComparator())
            val firstSide = sides[0]
            val secondSide = sides[1]

            // the corner shared by both sides of the L is counted twice
            val pointCount = HashMap<ResultPoint, Int>()
            Detector.increment(pointCount, firstSide.from)
            Detector.increment(pointCount, firstSide.to)
            Detector.increment(pointCount, secondSide.from)
            Detector.increment(pointCount, secondSide.to)
            var lineEndOne: ResultPoint? = null
            var lineCorner: ResultPoint? = null
            var lineEndTwo: ResultPoint? = null
            // The shared corner of the L is the only point counted twice, and the other two become
            // its ends. When the two sides share no point, all four counts are 1, so lineCorner
            // stays null and the check below throws.
            for ((point, count) in pointCount) {
                if (count == 2) {
                    lineCorner = point
                } else if (lineEndOne == null) {
                    lineEndOne = point
                } else {
                    lineEndTwo = point
                }
            }
            if (lineEndOne == null || lineCorner == null || lineEndTwo == null) {
                throw NotFoundException.getNotFoundInstance()
            }
            val corners = arrayOf(lineEndOne, lineCorner, lineEndTwo)
            // ZXing's orderBestPatterns puts the right-angle point in the middle slot and orders
            // the two ends by the sign of a cross product. This fixes which end is taken as
            // bottom-right and which as top-left.
            ResultPoint.orderBestPatterns(corners)
            val bottomRight = corners[0]
            val bottomLeft = corners[1]
            val topLeft = corners[2]

            // the remaining corner is the one that is not part of the L
            var topRight = pointA
            // If pointA belongs to the L, the fourth corner is the first of pointB, pointC and
            // pointD that does not. Otherwise it is pointA itself.
            if (pointCount.containsKey(pointA)) {
                topRight = if (!pointCount.containsKey(pointB)) {
                    pointB
                } else if (!pointCount.containsKey(pointC)) {
                    pointC
                } else {
                    pointD
                }
            }

            val topSide = detector.transitionsBetween(topLeft, topRight)
            val rightSide = detector.transitionsBetween(bottomRight, topRight)
            val topCount = topSide.transitions
            // An odd count is rounded up to even and 2 is added for the two edges. For example, 17
            // transitions become 18, then 20.
            val dimensionTop = (if ((topCount and 1) == 1) topCount + 1 else topCount) + 2
            val rightCount = rightSide.transitions
            val dimensionRight = (if ((rightCount and 1) == 1) rightCount + 1 else rightCount) + 2

            val topLeftY = topLeft.y
            val topLeftX = topLeft.x
            val topRightY = topRight.y
            val topRightX = topRight.x
            val bottomRightY = bottomRight.y
            val bottomRightX = bottomRight.x

            val bits: BitMatrix
            // The symbol counts as square when each dimension is less than 7/4 of the other. For
            // example, 20 and 12 give 80 < 84 and 48 < 140, so the square branch runs, while 20
            // and 10 fail 80 < 70 and go to the rectangular branch.
            if (dimensionTop * 4 < dimensionRight * 7 && dimensionRight * 4 < dimensionTop * 7) {
                // square symbol
                val dimension = min(dimensionRight, dimensionTop)
                val sideBottom = MathUtils.round(ResultPoint.distance(bottomLeft, bottomRight)).toFloat()
                val dimensionF = dimension.toFloat()
                // This is the length of one module measured along the bottom edge, used as the
                // step for moving the top-right corner outward.
                val correctionTop = sideBottom / dimensionF
                val sideTop = MathUtils.round(ResultPoint.distance(topLeft, topRight)).toFloat()
                // The first candidate extends the top edge direction past topRight by one module,
                // and the second extends the right edge direction the same way.
                val candidateOne = ResultPoint((topRightX - topLeftX) / sideTop * correctionTop + topRightX,
                        correctionTop * ((topRightY - topLeftY) / sideTop) + topRightY)
                val correctionRight = MathUtils.round(ResultPoint.distance(bottomLeft, topLeft)) / dimensionF
                val sideRight = MathUtils.round(ResultPoint.distance(bottomRight, topRight)).toFloat()
                var candidateTwo: ResultPoint? = ResultPoint((topRightX - bottomRightX) / sideRight * correctionRight + topRightX,
                        correctionRight * ((topRightY - bottomRightY) / sideRight) + topRightY)
                // When neither candidate lies inside the image, candidateTwo becomes null and the
                // detected topRight is kept. When only one is valid, that one is used.
                if (!detector.isValid(candidateOne)) {
                    if (!detector.isValid(candidateTwo)) {
                        candidateTwo = null
                    }
                } else if (detector.isValid(candidateTwo)) {
                    val sideOneTop = detector.transitionsBetween(topLeft, candidateOne)
                    val sideOneRight = detector.transitionsBetween(bottomRight, candidateOne)
                    val differenceOne = abs(sideOneTop.transitions - sideOneRight.transitions)
                    val sideTwoTop = detector.transitionsBetween(topLeft, candidateTwo)
                    val sideTwoRight = detector.transitionsBetween(bottomRight, candidateTwo)
                    // For a square symbol the candidate whose top and right transition counts are
                    // closer is preferred. On a tie candidateOne wins.
                    if (differenceOne <= abs(sideTwoTop.transitions - sideTwoRight.transitions)) {
                        candidateTwo = candidateOne
                    }
                } else {
                    candidateTwo = candidateOne
                }
                if (candidateTwo != null) {
                    topRight = candidateTwo
                }
                val finalTop = detector.transitionsBetween(topLeft, topRight)
                val finalRight = detector.transitionsBetween(bottomRight, topRight)
                // The larger of the two counts plus one is rounded up to even and used for both
                // sides. For example, 17 and 15 give 18, which is already even, so the grid is 18
                // by 18.
                val maxTransitions = max(finalTop.transitions, finalRight.transitions) + 1
                val dimensionCorrected = if ((maxTransitions and 1) == 1) maxTransitions + 1 else maxTransitions
                bits = Detector.sampleGrid(detector.image, topLeft, bottomLeft, bottomRight, topRight,
                        dimensionCorrected, dimensionCorrected)
            } else {
                // rectangular symbol
                val correctionTop = MathUtils.round(ResultPoint.distance(bottomLeft, bottomRight)).toFloat() / dimensionTop
                val sideTop = MathUtils.round(ResultPoint.distance(topLeft, topRight)).toFloat()
                var candidateOne: ResultPoint? = ResultPoint((topRightX - topLeftX) / sideTop * correctionTop + topRightX,
                        correctionTop * ((topRightY - topLeftY) / sideTop) + topRightY)
                val correctionRight = MathUtils.round(ResultPoint.distance(bottomLeft, topLeft)).toFloat() / dimensionRight
                val sideRight = MathUtils.round(ResultPoint.distance(bottomRight, topRight)).toFloat()
                val candidateTwo = ResultPoint((topRightX - bottomRightX) / sideRight * correctionRight + topRightX,
                        correctionRight * ((topRightY - bottomRightY) / sideRight) + topRightY)
                // For a rectangle each candidate is scored by how far its two transition counts
                // are from the expected dimensionTop and dimensionRight. candidateTwo replaces
                // candidateOne only when it scores strictly lower.
                if (!detector.isValid(candidateOne)) {
                    candidateOne = if (!detector.isValid(candidateTwo)) null else candidateTwo
                } else if (detector.isValid(candidateTwo)) {
                    val differenceOne = abs(dimensionTop - detector.transitionsBetween(topLeft, candidateOne).transitions)
                    val totalOne = abs(dimensionRight - detector.transitionsBetween(bottomRight, candidateOne).transitions) + differenceOne
                    val differenceTwo = abs(dimensionTop - detector.transitionsBetween(topLeft, candidateTwo).transitions)
                    if (totalOne > abs(dimensionRight - detector.transitionsBetween(bottomRight, candidateTwo).transitions) + differenceTwo) {
                        candidateOne = candidateTwo
                    }
                }
                if (candidateOne != null) {
                    topRight = candidateOne
                }
                val finalTop = detector.transitionsBetween(topLeft, topRight)
                val finalRight = detector.transitionsBetween(bottomRight, topRight)
                val finalTopCount = finalTop.transitions
                // Unlike the square case, each side keeps its own count, rounded up to even
                // separately, so the sampled grid can be non-square.
                val dimensionTopCorrected = if ((finalTopCount and 1) == 1) finalTopCount + 1 else finalTopCount
                val finalRightCount = finalRight.transitions
                val dimensionRightCorrected = if ((finalRightCount and 1) == 1) finalRightCount + 1 else finalRightCount
                bits = Detector.sampleGrid(detector.image, topLeft, bottomLeft, bottomRight, topRight,
                        dimensionTopCorrected, dimensionRightCorrected)
            }

            // The corner points are reported in the order top-left, bottom-left, bottom-right,
            // top-right, the same order used for sampling.
            val detectorResult = DetectorResult(bits, arrayOf(topLeft, bottomLeft, bottomRight, topRight))
            decoderResult = decoder.decode(detectorResult.bits)
            points = detectorResult.points as Array<ResultPoint>
        }
        // The pure path reports no location points and the detector path reports the four corners.
        // Both use the decoder's text and raw bytes.
        val result = Result(decoderResult.text,
                decoderResult.rawBytes,
                points,
                BarcodeFormat.DATA_MATRIX)
        // Metadata is added only when the decoder produced it, so callers must expect either key
        // to be missing.
        val byteSegments = decoderResult.byteSegments
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments)
        }
        val ecLevel = decoderResult.ecLevel

        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel)
        }
        return result
    }

    /**
     * The reader holds no state between decodes other than the shared decoder, so there is nothing
     * to clear.
     */
    override fun reset() {
        // do nothing
    }

    /**
     * This method detects a code in a "pure" image -- that is, pure monochrome image
     * which contains only an unrotated, unskewed, image of a code, with some white border
     * around it.
     */
    @Throws(NotFoundException::class)
    private fun extractPureBits(image: BitMatrix): BitMatrix {

        // Both bounding on-bits must exist, so an image with no black pixel throws
        // NotFoundException here.
        val topLeftOnBit = image.topLeftOnBit
        val bottomRightOnBit = image.bottomRightOnBit
        if (topLeftOnBit == null || bottomRightOnBit == null) {
            throw NotFoundException.getNotFoundInstance()
        }

        // the module size is the length of the first black run along the top row
        var moduleEnd = topLeftOnBit[0]
        val row = topLeftOnBit[1]
        // Walks right along the top row from the first black pixel until a white pixel ends the
        // run.
        while (moduleEnd < image.width && image[moduleEnd, row]) {
            moduleEnd++
        }
        // Reaching the image width means no white pixel ended the run, so no module size can be
        // measured.
        if (moduleEnd == image.width) {
            throw NotFoundException.getNotFoundInstance()
        }

        val topRight = topLeftOnBit[0]
        val moduleSize = moduleEnd - topRight
        // A zero module size would make the divisions below fail, so it is rejected here.
        if (moduleSize == 0) {
            throw NotFoundException.getNotFoundInstance()
        }

        // Despite the names, topRight holds the x of the top-left on-bit, while bottomLeft and
        // bottomRight hold the top and bottom y values.
        val bottomLeft = topLeftOnBit[1]
        val bottomRight = bottomRightOnBit[1]

        // Grid size is the on-bit span divided by the module size. For example, x from 10 to 49
        // with modules of 4 pixels gives (49 - 10 + 1) / 4 = 10 columns.
        val matrixWidth = (bottomRightOnBit[0] - topRight + 1) / moduleSize
        val matrixHeight = (bottomRight - bottomLeft + 1) / moduleSize
        if (matrixWidth <= 0 || matrixHeight <= 0) {
            throw NotFoundException.getNotFoundInstance()
        }

        // Sampling half a module in lands on each module's centre. With modules of 4 pixels the
        // columns read are 12, 16, 20 and so on from a left edge of 10.
        val nudge = moduleSize / 2
        val rowStart = bottomLeft + nudge
        val columnStart = topRight + nudge

        val bits = BitMatrix(matrixWidth, matrixHeight)
        for (y in 0 until matrixHeight) {
            val iOffset = rowStart + y * moduleSize
            for (x in 0 until matrixWidth) {
                if (image[columnStart + x * moduleSize, iOffset]) {
                    bits.set(x, y)
                }
            }
        }
        return bits
    }

    companion object {

        /**
         * One shared zero-length array is returned as the points of every pure-image result, since
         * that path locates no corners.
         */
        @JvmField
        val EMPTY_POINTS = kotlin.arrayOf<ResultPoint>()
    }
}
