/*
 * Decodes a QR code from a binarized image and returns its text, raw bytes, reference points and
 * metadata. With the PURE_BARCODE hint it treats the image as the code alone: it measures the
 * module size across the top-left finder pattern and samples one pixel per module. Otherwise it
 * scans rows with a five-run state machine, collects candidate centers in a FinderPatternFinder,
 * keeps three, derives dimension and version, looks for the bottom-right alignment pattern and
 * samples the grid through a perspective transform. Both paths pass the bit grid to the one shared
 * decoder and then build the Result.
 */
package qrcode

import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.FormatException
import com.google.zxing.NotFoundException
import com.google.zxing.Reader
import com.google.zxing.Result
import com.google.zxing.ResultMetadataType
import com.google.zxing.ResultPoint
import com.google.zxing.ResultPointCallback
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.DecoderResult
import com.google.zxing.qrcode.decoder.Decoder as MatrixDecoder
import com.google.zxing.BinaryBitmap as BitmapData
import com.google.zxing.common.DetectorResult
import com.google.zxing.common.detector.MathUtils
import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData as QrCodeDecoderMetaData
import com.google.zxing.qrcode.decoder.Version
import com.google.zxing.common.GridSampler
import com.google.zxing.common.PerspectiveTransform

class QrCodeReader : Reader {

    /**
     * One decoder instance is created per reader and used by every decode call on both paths.
     */
    val decoder = MatrixDecoder()

    /**
     * Decoding without hints never takes the pure path, and it uses the default row step and no
     * point callback.
     */
    @Throws(FormatException::class, NotFoundException::class)
    override fun decode(image: BitmapData): Result = decode(image, null)

    @Throws(FormatException::class, NotFoundException::class)
    override fun decode(image: BitmapData, map: Map<DecodeHintType, *>?): Result {
        val matrixDecoder = decoder
        // done ends the row scan early once the finder reports enough confirmed centers after a
        // skip.
        var done = false
        val decoderResult: DecoderResult
        val points: Array<ResultPoint>?

        if (map != null && map.containsKey(DecodeHintType.PURE_BARCODE)) {
            // The image holds only the code, unrotated and unskewed
            val matrix = image.blackMatrix
            val leftTopBlack = matrix.getTopLeftOnBit()
            val rightBottomBlack = matrix.getBottomRightOnBit()
            // A matrix with no black bit has neither corner and fails here.
            if (leftTopBlack == null || rightBottomBlack == null) {
                throw NotFoundException.getNotFoundInstance()
            }
            var x = leftTopBlack[0]
            var y = leftTopBlack[1]
            var transitions = 0
            var inBlack = true
            // Walk the diagonal across the top-left finder pattern to measure the module size
            while (x < matrix.width && y < matrix.height) {
                // The fifth colour change along the diagonal follows the finder's 1:1:3:1:1 runs,
                // 7 modules in all: with 4 px modules starting at x 10, the changes fall at 14,
                // 18, 30, 34 and 38, so x stops at 38.
                if (inBlack != matrix.get(x, y)) {
                    ++transitions
                    if (transitions == 5) break
                    inBlack = !inBlack
                }
                ++x
                ++y
            }
            // Reaching an edge before the fifth change means no full finder pattern lay on the
            // diagonal.
            if (x == matrix.width || y == matrix.height) {
                throw NotFoundException.getNotFoundInstance()
            }
            val left = leftTopBlack[0]
            // In the example, (38 - 10) / 7 gives 4.0 pixels per module.
            val moduleSize = (x - left) / 7.0f
            val top = leftTopBlack[1]
            val bottom = rightBottomBlack[1]
            var right = rightBottomBlack[0]
            // The black bounding box must have positive width and height.
            if (left >= right || top >= bottom) {
                throw NotFoundException.getNotFoundInstance()
            }
            val height = bottom - top
            if (height != right - left) {
                // Assume the code is square
                right = left + height
                if (right >= matrix.width) {
                    throw NotFoundException.getNotFoundInstance()
                }
            }
            // Example: left 10, right 93 and 4 px modules give round(84 / 4) = 21 modules, a
            // version 1 grid; unequal counts are rejected just below.
            val matrixWidth = Math.round((right - left + 1) / moduleSize)
            val matrixHeight = Math.round((height + 1) / moduleSize)
            if (matrixWidth <= 0 || matrixHeight <= 0) {
                throw NotFoundException.getNotFoundInstance()
            }
            if (matrixHeight != matrixWidth) {
                throw NotFoundException.getNotFoundInstance()
            }
            // Sample from the middle of each module
            val nudge = (moduleSize / 2.0f).toInt()
            var topOffset = top + nudge
            var leftOffset = left + nudge
            // overshootX is how far the last sample column would land past the right edge; in the
            // example (20 * 4) + 12 - 93 = -1, so nothing moves. An overshoot up to nudge shifts
            // every sample back, and a larger one is rejected.
            val overshootX = ((matrixWidth - 1) * moduleSize).toInt() + leftOffset - right
            if (overshootX > 0) {
                if (overshootX > nudge) {
                    throw NotFoundException.getNotFoundInstance()
                }
                leftOffset -= overshootX
            }
            // Rows get the same correction against the bottom edge.
            val overshootY = ((matrixHeight - 1) * moduleSize).toInt() + topOffset - bottom
            if (overshootY > 0) {
                if (overshootY > nudge) {
                    throw NotFoundException.getNotFoundInstance()
                }
                topOffset -= overshootY
            }
            val bits = BitMatrix(matrixWidth, matrixHeight)
            for (row in 0 until matrixHeight) {
                // Positions are truncated to whole pixels, so column c is read at (c * moduleSize)
                // + leftOffset, which is 4c + 12 in the example.
                val rowOffset = (row * moduleSize).toInt() + topOffset
                for (col in 0 until matrixWidth) {
                    if (matrix.get((col * moduleSize).toInt() + leftOffset, rowOffset)) {
                        bits.set(col, row)
                    }
                }
            }
            decoderResult = matrixDecoder.decode(bits, map)
            // A pure image gives no reference points, so the shared empty array goes into the
            // result.
            points = QrCodeReader.EMPTY_POINTS
        } else {
            val matrix = image.blackMatrix
            val detector = QrDetector(matrix)
            val callback: ResultPointCallback? =
                if (map == null) null else map[DecodeHintType.NEED_RESULT_POINT_CALLBACK] as ResultPointCallback?
            // ZXing's Detector takes its point callback only through detect(); the alignment
            // search below reports no points.
            val finder = FinderPatternFinder(matrix, callback)
            // TRY_HARDER counts as present by its key alone; its value is not read.
            val tryHarder = map != null && map.containsKey(DecodeHintType.TRY_HARDER)

            val maxRow = matrix.height
            val width = matrix.width
            // Rows are sampled every rowStep pixels: a 776-pixel-high image gives 776 * 3 / 388 =
            // 6, while 300 pixels gives 2, which is raised to the minimum of 3.
            var rowStep = maxRow * 3 / 388
            if (rowStep < 3 || tryHarder) {
                rowStep = 3
            }
            // stateCount holds the lengths of five consecutive runs, black, white, black, white,
            // black; currentState indexes the run being counted, so even indexes are black and odd
            // ones white.
            val stateCount = IntArray(5)
            // Scanning starts at row rowStep - 1, for example row 5 for a step of 6.
            var row = rowStep - 1
            while (row < maxRow && !done) {
                FinderPatternFinder.clearCounts(stateCount)
                var currentState = 0
                var col = 0
                while (col < width) {
                    if (matrix.get(col, row)) {
                        // A black pixel during a white run starts the next black run.
                        if ((currentState and 1) == 1) {
                            currentState++
                        }
                        stateCount[currentState]++
                    } else {
                        if ((currentState and 1) == 0) {
                            // A white pixel after the fifth run completes a candidate, and its
                            // five lengths are tested for finder proportions.
                            if (currentState == 4) {
                                if (FinderPatternFinder.foundPatternCross(stateCount)) {
                                    // The column passed is the one just past the pattern; on
                                    // acceptance the counts are reset and the row continues from
                                    // the next pixel.
                                    if (finder.handlePossibleCenter(row, col, stateCount)) {
                                        if (finder.hasSkipped) {
                                            // After a skip, rows advance by 2, and the scan stops
                                            // as soon as haveMultiplyConfirmedCenters returns
                                            // true.
                                            done = finder.haveMultiplyConfirmedCenters()
                                            rowStep = 2
                                        } else {
                                            // Skip ahead when two confirmed centers are already known
                                            var rowSkip = 0
                                            val possibleCenters = finder.possibleCenters
                                            if (possibleCenters.size > 1) {
                                                var firstConfirmed: ResultPoint? = null
                                                for (center in possibleCenters) {
                                                    // Only centers with a count of at least 2 take part,
                                                    // and the skip is computed from the first two such
                                                    // centers in list order.
                                                    if (center.count >= 2) {
                                                        if (firstConfirmed != null) {
                                                            finder.hasSkipped = true
                                                            // The difference |dx| - |dy| is truncated and then
                                                            // halved: centers at (100, 100) and (400, 110) give
                                                            // (300 - 10) / 2 = 145 rows. Setting hasSkipped
                                                            // sends later accepted centers to the branch above.
                                                            rowSkip = (Math.abs(firstConfirmed.x - center.x) -
                                                                Math.abs(firstConfirmed.y - center.y)).toInt() / 2
                                                            break
                                                        }
                                                        firstConfirmed = center
                                                    }
                                                }
                                            }
                                            val centerCount = stateCount[2]
                                            // The jump happens only when rowSkip exceeds the width
                                            // of the center black run. col = width - 1 ends this
                                            // row, and the row moves to row + rowSkip -
                                            // centerCount - 2, e.g. 120 + 145 - 12 - 2 = 251,
                                            // which becomes 253 once rowStep 2 is added.
                                            if (rowSkip > centerCount) {
                                                col = width - 1
                                                row = rowSkip - centerCount - 2 + row
                                            }
                                            rowStep = 2
                                        }
                                        FinderPatternFinder.clearCounts(stateCount)
                                        currentState = 0
                                    } else {
                                        // The candidate was rejected, so the last black, white and
                                        // black runs become the first three, and the current white
                                        // pixel starts run 3 with length 1. Patterns that overlap
                                        // the rejected one can still be found.
                                        stateCount[0] = stateCount[2]
                                        stateCount[1] = stateCount[3]
                                        stateCount[2] = stateCount[4]
                                        stateCount[3] = 1
                                        stateCount[4] = 0
                                        currentState = 3
                                    }
                                } else {
                                    // The same shift applies when the proportions do not match.
                                    stateCount[0] = stateCount[2]
                                    stateCount[1] = stateCount[3]
                                    stateCount[2] = stateCount[4]
                                    stateCount[3] = 1
                                    stateCount[4] = 0
                                    currentState = 3
                                }
                            } else {
                                // A white pixel after black run 0 or 2 starts the next white run.
                                stateCount[++currentState]++
                            }
                        } else {
                            stateCount[currentState]++
                        }
                    }
                    col++
                }
                // A pattern whose last black run reaches the right edge gets one more check, with
                // width as its end column.
                if (FinderPatternFinder.foundPatternCross(stateCount)) {
                    if (finder.handlePossibleCenter(row, width, stateCount)) {
                        // On acceptance the next row step becomes the length of that pattern's
                        // first black run.
                        rowStep = stateCount[0]
                        if (finder.hasSkipped) {
                            done = finder.haveMultiplyConfirmedCenters()
                        }
                    }
                }
                row += rowStep
            }
            val possibleCenters = finder.possibleCenters
            val size = possibleCenters.size
            // Fewer than three centers cannot supply the three finder patterns.
            if (size < 3) {
                throw NotFoundException.getNotFoundInstance()
            }
            // Drop centers whose module size is far from the average
            if (size > 3) {
                // The spread is computed as the square root of the mean of squares minus the
                // squared mean. Example sizes 4, 4, 4, 8: average 5, mean square 28, stdDev
                // sqrt(3) ≈ 1.73, limit max(1.0, 1.73) = 1.73, so only the 8, which is 3 away, is
                // removed.
                var totalModuleSize = 0.0f
                var square = 0.0f
                for (center in possibleCenters) {
                    val moduleSize = center.estimatedModuleSize
                    totalModuleSize += moduleSize
                    square += moduleSize * moduleSize
                }
                val count = size.toFloat()
                val average = totalModuleSize / count
                val stdDev = Math.sqrt((square / count - average * average).toDouble()).toFloat()
                // Removal runs over the list in the order this comparator gives and stops once
                // three centers remain, so that order decides which outliers are dropped.
                possibleCenters.sortWith(FinderPatternFinder.FurthestFromAverageComparator(average))
                val limit = Math.max(0.2f * average, stdDev)
                var index = 0
                while (index < possibleCenters.size && possibleCenters.size > 3) {
                    if (Math.abs(possibleCenters[index].estimatedModuleSize - average) > limit) {
                        possibleCenters.removeAt(index)
                        // index-- cancels the index++ below, because the removal shifts the next
                        // center into the same slot.
                        index--
                    }
                    index++
                }
            }

            // Keep the three centers closest to the average module size
            if (possibleCenters.size > 3) {
                var totalModuleSize = 0.0f
                for (center in possibleCenters) {
                    totalModuleSize += center.estimatedModuleSize
                }
                val average = totalModuleSize / possibleCenters.size
                possibleCenters.sortWith(FinderPatternFinder.CenterComparator(average))
                // Clearing the sublist from index 3 drops everything after the first three in the
                // sorted order.
                possibleCenters.subList(3, possibleCenters.size).clear()
            }

            val patterns = arrayOf<ResultPoint>(possibleCenters[0], possibleCenters[1], possibleCenters[2])
            // orderBestPatterns rearranges the array into bottom-left, top-left, top-right, the
            // order read just below.
            ResultPoint.orderBestPatterns(patterns)
            val bottomLeft = patterns[0]
            val topLeft = patterns[1]
            val topRight = patterns[2]
            val topRightModuleSize = detector.moduleSizeOneWay(topLeft, topRight)
            // The module size is the mean of two one-way estimates, along the top edge and the
            // left edge; anything under one pixel is rejected.
            val moduleSize = (detector.moduleSizeOneWay(topLeft, bottomLeft) + topRightModuleSize) / 2.0f
            if (moduleSize < 1.0f) {
                throw NotFoundException.getNotFoundInstance()
            }
            // Finder centers lie 3.5 modules in from each edge, so the center-to-center distance
            // in modules plus 7 gives the side length. For example, 88 px at 4 px per module on
            // both sides gives 22 + 7 = 29.
            val topRightDimension = MathUtils.round(ResultPoint.distance(topLeft, topRight) / moduleSize)
            var dimension =
                (MathUtils.round(ResultPoint.distance(topLeft, bottomLeft) / moduleSize) + topRightDimension) / 2 + 7
            // QR sides are 4 * version + 17, so the remainder mod 4 must be 1. A remainder of 0
            // rounds up (28 to 29), 2 rounds down (30 to 29), 3 fails, and 1 stays.
            val remainder = dimension and 3
            if (remainder != 0) {
                if (remainder != 2) {
                    if (remainder == 3) {
                        throw NotFoundException.getNotFoundInstance()
                    }
                } else {
                    dimension--
                }
            } else {
                dimension++
            }
            if (dimension % 4 != 1) {
                throw FormatException.getFormatInstance()
            }
            val version: Version
            try {
                // For example, 29 gives version (29 - 17) / 4 = 3; a number the library rejects
                // throws IllegalArgumentException, which becomes FormatException.
                version = Version.getVersionForNumber((dimension - 17) / 4)
            } catch (unused: IllegalArgumentException) {
                throw FormatException.getFormatInstance()
            }
            // modulesBetweenCenters equals dimension - 7, the module distance between finder
            // centers along one side, e.g. 22 for version 3.
            val modulesBetweenCenters = version.versionNumber * 4 + 17 - 7
            var alignmentPattern: ResultPoint? = null
            val length = version.alignmentPatternCenters.size
            val topRightY = topRight.y
            val bottomLeftY = bottomLeft.y
            val topRightX = topRight.x
            val bottomLeftX = bottomLeft.x
            val topLeftY = topLeft.y
            val topLeftX = topLeft.x
            // Only versions that have alignment pattern centers search for one; version 1 has none
            // and uses the estimated corner directly.
            if (length > 0) {
                // Estimate where the bottom-right alignment pattern should be
                val correction = 1.0f - 3.0f / modulesBetweenCenters
                // The bottom-right alignment center sits 3 modules inward of the far corner's
                // finder-style center, so the sum of the two edge vectors from top-left is scaled
                // by 1 - 3 / modulesBetweenCenters, e.g. 1 - 3 / 22 ≈ 0.864.
                val estimatedX = (topLeftX + correction * (topRightX - topLeftX + bottomLeftX - topLeftX)).toInt()
                val estimatedY = (topLeftY + correction * (topRightY - topLeftY + bottomLeftY - topLeftY)).toInt()
                var allowance = 4
                // The allowance passed to the search starts at 4 and doubles to 8 and 16; if all
                // three tries fail, alignmentPattern stays null.
                while (allowance <= 16) {
                    try {
                        alignmentPattern = detector.findAlignment(moduleSize, allowance.toFloat(), estimatedX, estimatedY)
                        break
                    } catch (e: NotFoundException) {
                        allowance = allowance shl 1
                    }
                }
            }
            // dimMinusThree is the module coordinate of the far finder centers, dimension - 3.5,
            // e.g. 25.5 for 29.
            val dimMinusThree = dimension - 3.5f
            val bottomRightX: Float
            val bottomRightY: Float
            val sourceBottomRight: Float
            // With an alignment pattern, its image position maps to module point dimension - 6.5
            // on both axes. Without one, the fourth corner is taken as top-right + bottom-left -
            // top-left, completing a parallelogram, and maps to dimension - 3.5.
            if (alignmentPattern != null) {
                bottomRightX = alignmentPattern.x
                bottomRightY = alignmentPattern.y
                sourceBottomRight = dimMinusThree - 3.0f
            } else {
                bottomRightY = topRightY - topLeftY + bottomLeftY
                bottomRightX = topRightX - topLeftX + bottomLeftX
                sourceBottomRight = dimMinusThree
            }
            // The transform maps the module coordinates of the four reference centers to their
            // image positions, and the sampler reads a dimension by dimension grid through it;
            // sample points outside the image throw NotFoundException.
            val bits = GridSampler.getInstance().sampleGrid(
                matrix, dimension, dimension,
                PerspectiveTransform.quadrilateralToQuadrilateral(
                    3.5f, 3.5f, dimMinusThree, 3.5f, sourceBottomRight, sourceBottomRight, 3.5f, dimMinusThree,
                    topLeft.x, topLeft.y, topRight.x, topRight.y, bottomRightX, bottomRightY, bottomLeft.x, bottomLeft.y
                )
            )
            // Points are reported as bottom-left, top-left, top-right, followed by the alignment
            // pattern when one was found.
            val foundPoints: Array<ResultPoint> = if (alignmentPattern == null) {
                arrayOf(bottomLeft, topLeft, topRight)
            } else {
                arrayOf(bottomLeft, topLeft, topRight, alignmentPattern)
            }
            val detectorResult = DetectorResult(bits, foundPoints)
            decoderResult = matrixDecoder.decode(detectorResult.bits, map)
            points = detectorResult.points as Array<ResultPoint>?
        }

        val obj = decoderResult.other
        // For a mirrored code, the first and third points swap, exchanging bottom-left and
        // top-right; the empty array from the pure path is skipped by the size check.
        if (obj is QrCodeDecoderMetaData && obj.isMirrored && points != null && points.size >= 3) {
            val point = points[0]
            points[0] = points[2]
            points[2] = point
        }
        val format = BarcodeFormat.QR_CODE

        val text = decoderResult.text

        val rawBytes = decoderResult.rawBytes

        // The result carries text, raw bytes, points and the QR_CODE format; metadata is added
        // below only for values the decoder supplied.
        val interpretedScaledNokResult = Result(text, rawBytes, points, format)

        val customMetadata = decoderResult.byteSegments

        if (customMetadata != null) {
            interpretedScaledNokResult.putMetadata(ResultMetadataType.BYTE_SEGMENTS, customMetadata)
        }
        val ecLevel = decoderResult.ecLevel

        if (ecLevel != null) {
            interpretedScaledNokResult.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel)
        }
        val sequence = decoderResult.structuredAppendSequenceNumber
        val parity = decoderResult.structuredAppendParity
        // Structured-append data is attached only when both sequence and parity are non-negative.
        if (parity >= 0 && sequence >= 0) {
            interpretedScaledNokResult.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, sequence)
            interpretedScaledNokResult.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, parity)
        }
        return interpretedScaledNokResult
    }

    /**
     * Nothing is cleared; each decode call keeps its working data in locals, and only the decoder
     * field is shared.
     */
    override fun reset() {

    }

    companion object {
        /**
         * It is shared by every pure-barcode result and has no elements, so the mirror swap never
         * touches it.
         */
        @JvmField
        val EMPTY_POINTS: Array<ResultPoint> = arrayOf<ResultPoint>()
    }
}
