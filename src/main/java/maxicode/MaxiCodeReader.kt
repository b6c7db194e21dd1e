/*
 * Reads a MaxiCode symbol from an image that holds only the symbol. b finds the box around all set
 * pixels, and extractPureBits samples it as a 30 × 33 grid. getBytes packs the grid into 144
 * six-bit codewords through the e0_2.C table. decodeRMM runs rsDecoder on them and keeps the bytes
 * its mode needs, and decodeResult builds the text. a passes null hints to b, so b's hint check
 * rejects it.
 */
package maxicode

import e4.t_2
import java.text.DecimalFormat
import java.text.NumberFormat
import kd.a_2
import kd.c_2
import kd.f_2
import kd.j_2
import kd.l_2
import kd.n_2
import kd.o_2
import kd.p_2
import kotlin.jvm.internal.e0_2
import n7.b_2
import vq.u_2

class MaxiCodeReader : l_2 {
    /**
     * Built once and reused by every decode; reset clears nothing.
     */
    val rsDecoder = t_2(10)

    override fun reset() {}

    @Throws(kd.b_2::class, f_2::class, j_2::class)
    override fun a(image: b_2?): n_2 {
        return b(image, null)
    }

    @Throws(kd.b_2::class, f_2::class, j_2::class)
    override fun b(image: b_2?, hints: Map<c_2?, *>?): n_2 {
        // Only the presence of the PURE_BARCODE key is checked; its value is ignored.
        if (hints == null || !hints.containsKey(c_2.PURE_BARCODE)) {
            throw j_2.u
        }

        val bitsVq: rd.b_2 = image!!.f()
        val height = bitsVq.t
        val width = bitsVq.s
        // Left and top start past the far edge and right and bottom at −1, so the first set word
        // sets all four.
        var left = width
        var top = height
        var right = -1
        var bottom = -1

        // Bounding box of all set bits, scanned word by word
        for (y in 0 until height) {
            for (x in 0 until bitsVq.u) {
                val theBits: Int = bitsVq.v[x + (y * bitsVq.u)]
                if (theBits != 0) {
                    if (y < top) {
                        top = y
                    }
                    if (y > bottom) {
                        bottom = y
                    }
                    // The lowest set bit is searched only when this word could still move left.
                    // For theBits = 8, the shifts by 31 − bit stay zero until bit = 3, so left
                    // becomes x·32 + 3.
                    if (x * 32 < left) {
                        var bit = 0
                        while ((theBits shl (31 - bit)) == 0) {
                            bit++
                        }
                        if ((x * 32) + bit < left) {
                            left = (x * 32) + bit
                        }
                    }
                    // The highest set bit is found the same way from bit 31 down. The loops end
                    // because theBits is non-zero.
                    if (x * 32 + 31 > right) {
                        var bit = 31
                        while (theBits ushr bit == 0) {
                            bit--
                        }
                        if ((x * 32) + bit > right) {
                            right = (x * 32) + bit
                        }
                    }
                }
            }
        }

        // This holds only when no bit was set.
        if (right < left || bottom < top) {
            throw j_2.u
        }

        val bits = extractPureBits(bitsVq, left, top, right - left + 1, bottom - top + 1)
        val result: ByteArray = decodeRMM(getBytes(bits))
        // Same low four bits that decodeRMM checked, since the first 10 bytes are copied
        // unchanged.
        val mode = result[0].toInt() and 0xf
        val text: String = decodeResult(result, mode)

        return n_2(text, result, NO_POINTS, a_2.MAXICODE).apply {
            val ecLevel: String = mode.toString()
            if (ecLevel != null) {
                b(o_2.ERROR_CORRECTION_LEVEL, ecLevel)
            }
        }
    }

    // Corrects the primary message, then the secondary message according to the mode
    @Throws(f_2::class)
    private fun decodeRMM(bits: ByteArray): ByteArray {
        rsDecoder.p(bits, 0, 10, 10, 0)
        val result: ByteArray
        // The mode is read after the first call on bytes 0–9.
        when (bits[0].toInt() and 0xf) {
            2, 3, 4 -> {
                rsDecoder.p(bits, 20, 84, 40, 1)
                rsDecoder.p(bits, 20, 84, 40, 2)
                // 94 = 10 + 84 and 78 = 10 + 68; in both branches the two counts sum to 124, and
                // 20 + 124 = 144.
                result = ByteArray(94)
            }

            5 -> {
                rsDecoder.p(bits, 20, 68, 56, 1)
                rsDecoder.p(bits, 20, 68, 56, 2)
                result = ByteArray(78)
            }

            else -> throw f_2.a()
        }

        System.arraycopy(bits, 0, result, 0, 10)
        // Bytes 10–19 are dropped, so data from byte 20 follows the first 10 bytes.
        System.arraycopy(bits, 20, result, 10, result.size - 10)
        return result
    }

    private fun decodeResult(result: ByteArray, mode: Int): String = buildString(144) {
        when (mode) {
            2, 3 -> {
                val postcode: String
                if (mode == 2) {
                    val pcInteger = u_2.h(
                        result,
                        byteArrayOf(33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2)
                    )
                    val pcLen = u_2.h(result, byteArrayOf(39, 40, 41, 42, 31, 32))
                    // The pattern is pcLen zeros, so the value is padded to that many digits;
                    // pcLen 5 and value 1234 give "01234".
                    postcode = DecimalFormat("0000000000".substring(0, pcLen)).format(pcInteger.toLong())
                } else {
                    val chars = CharArray(6)
                    val charSets = u_2.t
                    chars[0] = charSets[0][u_2.h(result, byteArrayOf(39, 40, 41, 42, 31, 32))]
                    chars[1] = charSets[0][u_2.h(result, byteArrayOf(33, 34, 35, 36, 25, 26))]
                    chars[2] = charSets[0][u_2.h(result, byteArrayOf(27, 28, 29, 30, 19, 20))]
                    chars[3] = charSets[0][u_2.h(result, byteArrayOf(21, 22, 23, 24, 13, 14))]
                    chars[4] = charSets[0][u_2.h(result, byteArrayOf(15, 16, 17, 18, 7, 8))]
                    chars[5] = charSets[0][u_2.h(result, byteArrayOf(9, 10, 11, 12, 1, 2))]
                    postcode = String(chars)
                }

                // Pads to three digits, so 7 becomes "007".
                val format: NumberFormat = DecimalFormat("000")
                val country = format.format(u_2.h(
                    result,
                    byteArrayOf(53, 54, 43, 44, 45, 46, 47, 48, 37, 38)).toLong())

                val service = format.format(u_2.h(
                    result,
                    byteArrayOf(55, 56, 57, 58, 59, 60, 49, 50, 51, 52)).toLong())

                append(u_2.j(10, result, 84))

                // The fields, each followed by a group separator, are inserted at index 9, two
                // characters past the seven-character header. Text without that header gets them
                // at the front.
                if (toString().startsWith("[)>\u001e01\u001d")) {
                    insert(9, postcode + "\u001d" + country + "\u001d" + service + "\u001d")
                } else {
                    insert(0, postcode + "\u001d" + country + "\u001d" + service + "\u001d")
                }
            }

            4 -> {
                // 93 and 77 below are one less than the 94 and 78 byte lengths.
                append(u_2.j(1, result, 93))
            }

            5 -> {
                append(u_2.j(1, result, 77))
            }
        }
    }

    // Samples the 30 x 33 symbol grid, odd rows shifted by half a module
    private fun extractPureBits(bitsVq: rd.b_2, left: Int, top: Int, width: Int, height: Int): IntArray {
        val bits = IntArray(ROW_SIZE * 33)

        for (y in 0 until 33) {
            // Samples at module centres: with height 66, row 0 reads y = top + 1 and row 32 reads
            // top + 65.
            val iy = top + (y * height + height / 2) / 33
            for (x in 0 until 30) {
                // Odd rows add half a module, and minOf keeps the last column inside the box. For
                // width 60, x = 29 on an odd row gives 60, clamped to 59.
                val ix: Int = left + minOf((x * width + width / 2 + (y and 0x01) * width / 2) / 30, width - 1)
                if (bitsVq.b(ix, iy)) {
                    val offset = y * ROW_SIZE + x / 32
                    // ROW_SIZE is 1, so bit x of word y marks grid cell (x, y).
                    bits[offset] = bits[offset] or (1 shl (x and 0x1f))
                }
            }
        }

        return bits
    }

    private fun getBytes(bits: IntArray): ByteArray {
        val bytes = ByteArray(144)

        for (row in 0..32) {
            val pattern = e0_2.C[row]
            for (col in 0..29) {
                val position = pattern[col]
                // Negative table entries are skipped cells. Position p sets bit 5 − p % 6 of byte
                // p / 6, so 13 sets value 16 in byte 2.
                if (position >= 0 && ((bits[row * ROW_SIZE + col / 32] ushr (col and 0x1f)) and 1) != 0) {
                    bytes[position / 6] = (bytes[position / 6].toInt() or (1 shl (5 - (position % 6)))).toByte()
                }
            }
        }

        return bytes
    }

    companion object {
        /**
         * Results carry no point locations.
         */
        val NO_POINTS = arrayOf<p_2>()

        // 32-bit words per row of the 30 module wide grid
        private const val ROW_SIZE = (30 + 31) / 32
    }
}
