/*
 * createBitmap encodes the text into a BitMatrix, turns it row by row into ARGB pixels and copies
 * them into a new bitmap with one setPixels call.
 */
package app.qr

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Draws QR codes (ticket links) into bitmaps with the ZXing encoder.
 */
object QrCodeUtils {

    /**
     * The QR code of text as a width x height bitmap: dark modules black, the rest white. hints go
     * to the encoder as they are (for example EncodeHintType.MARGIN to 0 drops the quiet zone).
     */
    @JvmStatic
    fun createBitmap(text: String, width: Int, height: Int, hints: Map<EncodeHintType, *>? = null): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints)
        // One int per module in row-major order: pixel (x, y) sits at y * width + x. In a matrix 3
        // wide, (2, 1) is index 5.
        val pixels = IntArray(matrix.width * matrix.height)
        for (y in 0 until matrix.height) {
            val offset = y * matrix.width
            for (x in 0 until matrix.width) {
                pixels[offset + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        // The bitmap is sized from the matrix, whose dimensions may differ from the requested
        // width and height.
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, matrix.width, 0, 0, matrix.width, matrix.height)
        return bitmap
    }
}
