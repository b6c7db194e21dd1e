/*
 * Holds the state one encoding run shares: the message as one char per ISO-8859-1 byte, a read
 * position, the growing codeword buffer, and the symbol chosen to hold them. Encoders read through
 * getCurrentChar and hasMoreChars, append through writeChar, and call updateSymbolInfo to get a
 * symbol large enough for the codewords.
 */
package barcode.encoder;

import java.nio.charset.StandardCharsets;

import com.google.zxing.Dimension;

public final class EncoderContext {
  public final String message;
  public int position;
  public final StringBuilder codewords;
  public SymbolInfo symbolInfo;
  public int newEncodation;
  public int trailingLength;
  public ShapeHint shapeHint;
  public Dimension lowerBound;
  public Dimension upperBound;

  public EncoderContext(String msg) {
    byte[] bytes = msg.getBytes(StandardCharsets.ISO_8859_1);
    StringBuilder lazyLatin1 = new StringBuilder(bytes.length);
    for (int len = bytes.length, i = 0; i < len; i++) {
      // Masking with 0xFF turns the signed byte into 0 to 255. For example, byte -23 becomes char
      // 233.
      char ch = (char) (bytes[i] & 0xFF);
      // A '?' that was not in the input marks a character ISO-8859-1 cannot represent
      if (ch == '?' && msg.charAt(i) != '?') {
        throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
      }
      lazyLatin1.append(ch);
    }
    this.message = lazyLatin1.toString();
    this.shapeHint = ShapeHint.FORCE_NONE;
    this.codewords = new StringBuilder(msg.length());
    // -1 means no mode has been chosen yet.
    this.newEncodation = -1;
  }

  public int getCodewordCount() {
    return codewords.length();
  }

  public char getCurrentChar() {
    return message.charAt(position);
  }

  public boolean hasMoreChars() {
    // The last trailingLength characters are never handed out. For example, with length 10 and
    // trailingLength 2, reading stops at position 8.
    return position < message.length() - trailingLength;
  }

  public void updateSymbolInfo(int minLength) {
    // The current symbol is kept while minLength still fits in its capacity, and a lookup happens
    // only when there is none or it is too small.
    if (symbolInfo == null || minLength > symbolInfo.capacity) {
      symbolInfo = SymbolInfo.lookup(minLength, shapeHint, lowerBound, upperBound);
    }
  }

  public void writeChar(char ch) {
    codewords.append(ch);
  }
}
