package qrcode

import com.google.zxing.ResultPoint
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.detector.AlignmentPattern
import com.google.zxing.qrcode.detector.Detector

/**
 * ZXing's QR detector with the two measurements [QrCodeReader] takes itself made reachable.
 */
class QrDetector(image: BitMatrix) : Detector(image) {

    /** The module size measured along the line from one finder center towards another. */
    fun moduleSizeOneWay(from: ResultPoint, towards: ResultPoint): Float =
        calculateModuleSize(from, towards, towards)

    /** Looks for the alignment pattern near (x, y), within allowance module sizes. */
    fun findAlignment(moduleSize: Float, allowance: Float, x: Int, y: Int): AlignmentPattern =
        findAlignmentInRegion(moduleSize, x, y, allowance)
}
