/*
 * Turns text, raw bytes or digit strings into values below 900, appended as chars to a caller's
 * StringBuilder. Text passes through a four-mode state machine whose per-character values are
 * packed in pairs of base 30. Bytes are grouped six at a time and digits in chunks of up to 44,
 * each converted to base 900. The static block builds reverse lookups from the two character
 * tables when the class loads, and encodeText returns its final mode so a caller can pass it into
 * the next call.
 */
package codec;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class TextCodec {
    public static final Charset charset = StandardCharsets.ISO_8859_1;
    public static final byte[] alphaTable = {};
    public static final byte[] punctTable = {};
    /**
     * Reverse lookups indexed by character code: entry c holds the position of c in its table, or
     * -1 when c is absent.
     */
    public static final byte[] alphaIndex = new byte[128];
    public static final byte[] punctIndex = new byte[128];

    static {
        Arrays.fill(alphaIndex, (byte) -1);
        for (int i = 0; i < alphaTable.length; i++) {
            byte letter = alphaTable[i];
            // Bytes are signed, so this check admits only codes 1 to 127, which keeps every write
            // inside the 128-entry index.
            if (letter > 0) {
                alphaIndex[letter] = (byte) i;
            }
        }
        Arrays.fill(punctIndex, (byte) -1);
        for (int i = 0; i < punctTable.length; i++) {
            byte punct = punctTable[i];
            if (punct > 0) {
                punctIndex[punct] = (byte) i;
            }
        }
    }

    public static void appendBytes(byte[] bitData, int bitOffset, int bitLength,
                                  StringBuilder builder) {
        // The first value depends on the count: exactly one byte with bitLength 0 gets one marker,
        // a multiple of six another, anything else a third.
        if (bitOffset == 1 && bitLength == 0) {
            builder.append('\u0391');
        } else if (bitOffset % 6 == 0) {
            builder.append('\u039c');
        } else {
            builder.append('\u0385');
        }
        // Each group of six bytes becomes five base-900 values; leftover bytes are copied as they are.
        int bitIndex;
        // bitOffset serves as the number of bytes read from index 0. Six bytes make a number below
        // 2^48 (about 2.8e14), which fits in five base-900 digits because 900^5 is about 5.9e14.
        for (bitIndex = 0; bitOffset - bitIndex >= 6; bitIndex += 6) {
            long value = 0;
            for (int i = 0; i < 6; i++) {
                value = (value << 8) + (bitData[bitIndex + i] & 255);
            }
            char[] digits = new char[5];
            for (int j = 0; j < 5; j++) {
                digits[j] = (char) (value % 900L);
                value /= 900L;
            }
            // Digits come out least significant first, so they are written in reverse. With eight
            // bytes, one group yields five values and the last two bytes follow unchanged.
            for (int k = 4; k >= 0; k--) {
                builder.append(digits[k]);
            }
        }
        for (; bitOffset > bitIndex; bitIndex++) {
            builder.append((char) (bitData[bitIndex] & 255));
        }
    }

    public static void appendNumeric(int bitOffset, int bitLength, String text,
                                     StringBuilder builder) {
        // bitOffset and bitLength act as a start position and digit count within text; every
        // character there must be a decimal digit, or BigInteger throws NumberFormatException.
        StringBuilder tempBuilder = new StringBuilder(bitLength / 3 + 1);
        BigInteger divisor = BigInteger.valueOf(900L);
        BigInteger zero = BigInteger.valueOf(0L);
        for (int i = 0; i < bitLength; ) {
            tempBuilder.setLength(0);
            int endIndex = Math.min(44, bitLength - i);
            // The leading 1 keeps leading zeros from vanishing: "007" becomes 1007 = 1*900 + 107,
            // emitted as 1 then 107.
            String segmentVal = "1" + text.substring(bitOffset + i, bitOffset + i + endIndex);
            BigInteger bigNum = new BigInteger(segmentVal);
            do {
                int remainder = bigNum.mod(divisor).intValue();
                tempBuilder.append((char) remainder);
                bigNum = bigNum.divide(divisor);
            } while (!bigNum.equals(zero));

            // Remainders were collected least significant first, so they are copied out backwards.
            int rev = tempBuilder.length();
            while (--rev >= 0) {
                builder.append(tempBuilder.charAt(rev));
            }

            i += endIndex;
        }
    }

    /**
     * Mode 0 handles capitals, 1 lowercase letters, 2 characters found in alphaIndex, and any
     * other value punctuation through punctIndex. A character of code 128 or above that is not an
     * ASCII letter or space indexes past the 128-entry arrays and throws.
     */
    public static int encodeText(CharSequence input, int offset, int length,
                                 StringBuilder builder, int controlFlag) {
        StringBuilder inner = new StringBuilder(length);
        int idx = 0;
        while (true) {
            int pos = offset + idx;
            char current = input.charAt(pos);
            // A mode switch re-reads the same character in the new mode.
            switch (controlFlag) {
                case 0:
                    if (isUpper(current)) {
                        // Space counts as both upper and lower case, so it becomes 26 in either
                        // letter mode.
                        if (current == 32) {
                            inner.append('\u001a');
                        } else {
                            // Capitals map to 0..25 by subtracting 65, so 'C' becomes 2.
                            inner.append((char) (current - 65));
                        }
                    } else if (isLower(current)) {
                        // 27 latches lowercase and 28 latches mode 2, while 29 followed by a
                        // punctIndex value inserts one punctuation character without leaving the
                        // mode.
                        inner.append('\u001b');
                        controlFlag = 1;
                        continue;
                    } else if (alphaIndex[current] != -1) {
                        inner.append('\u001c');
                        controlFlag = 2;
                        continue;
                    } else {
                        inner.append('\u001d');
                        inner.append((char) (punctIndex[current]));
                    }
                    break;
                case 1:
                    if (isLower(current)) {
                        if (current == 32) {
                            inner.append('\u001a');
                        } else {
                            inner.append((char) (current - 97));
                        }
                    } else if (isUpper(current)) {
                        // Here 27 shifts for this single capital only; the mode stays 1.
                        inner.append('\u001b');
                        inner.append((char) (current - 65));
                    } else if (alphaIndex[current] != -1) {
                        inner.append('\u001c');
                        controlFlag = 2;
                        continue;
                    } else {
                        inner.append('\u001d');
                        inner.append((char) (punctIndex[current]));
                    }
                    break;
                case 2:
                    if (alphaIndex[current] != -1) {
                        inner.append((char) (alphaIndex[current]));
                    } else if (isUpper(current)) {
                        // From mode 2, 28 goes back to capitals and 27 to lowercase.
                        inner.append('\u001c');
                        controlFlag = 0;
                        continue;
                    } else if (isLower(current)) {
                        inner.append('\u001b');
                        controlFlag = 1;
                        continue;
                    } else if (pos + 1 < length && punctIndex[input.charAt(pos + 1)] != -1) {
                        // 25 latches punctuation only when the next character also has a
                        // punctIndex entry; otherwise 29 shifts for this one character.
                        inner.append('\u0019');
                        controlFlag = 3;
                        continue;
                    } else {
                        inner.append('\u001d');
                        inner.append((char) (punctIndex[current]));
                    }
                    break;
                default:
                    byte punctValue = punctIndex[current];
                    if (punctValue != -1) {
                        inner.append((char) (punctValue));
                    } else {
                        // A character missing from punctIndex leaves punctuation mode with 29,
                        // back to capitals.
                        inner.append('\u001d');
                        controlFlag = 0;
                        continue;
                    }
                    break;
            }
            idx++;
            if (idx >= length) {
                // Pairs of values are packed as high * 30 + low; an odd tail is padded with 29.
                int innerLen = inner.length();
                char dataCounter = '\0';
                int innerIdx = 0;
                while (innerIdx < innerLen) {
                    boolean isOdd = (innerIdx % 2) != 0;
                    if (!isOdd) {
                        dataCounter = inner.charAt(innerIdx);
                    } else {
                        // Example: values 7, 4, 26 give 7*30+4 = 214, then the lone 26 is padded
                        // to 26*30+29 = 809.
                        dataCounter = (char) (inner.charAt(innerIdx) + dataCounter * 30);
                        builder.append(dataCounter);
                    }
                    innerIdx++;
                }
                if ((innerLen % 2) != 0) {
                    builder.append((char) (dataCounter * 30 + 29));
                }
                return controlFlag;
            }
        }
    }

    public static boolean isUpper(char character) {
        return character == ' ' || character >= 'A' && character <= 'Z';
    }

    public static boolean isLower(char character) {
        return character == ' ' || character >= 'a' && character <= 'z';
    }
}
