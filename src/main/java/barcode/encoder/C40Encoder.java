/*
 * Encodes message characters by mapping each supported one to a single value and passing every
 * full group of three through TripletEncoder.writeTriplet. After each triplet,
 * EncodationRules.lookAheadMode decides whether mode 3 still fits, and the loop stops otherwise.
 * endEncoding then sizes the symbol for the codewords written so far, rewinds position over the
 * values still buffered, and may write the character 0xFE.
 */
package barcode.encoder;

public final class C40Encoder extends TripletEncoder {
  @Override
  public void endEncoding(EncoderContext ctx, StringBuilder buffer) {
    ctx.updateSymbolInfo(ctx.getCodewordCount());
    int capacity = ctx.symbolInfo.capacity;
    int remainingBytes = capacity - ctx.getCodewordCount();
    int removeOffset = buffer.length();
    // Each buffered value came from one character, so backing position up by the buffer length
    // lets those characters be read again. For example, two leftover values move position back by
    // 2.
    ctx.position -= removeOffset;

    String msg = ctx.message;
    int length = msg.length();
    int trailingLength = ctx.trailingLength;
    // 0xFE is written unless exactly one character and one free codeword remain, or both counts
    // are zero or one and equal. For example, with capacity 8 and 6 codewords written,
    // remainingBytes is 2, so it is written.
    if (length - trailingLength - ctx.position > 1 || remainingBytes > 1 || (length - trailingLength - ctx.position != remainingBytes)) {
      ctx.writeChar('\u00fe');
    }
    // Negative means no mode was chosen during encoding, which then defaults to 0.
    if (ctx.newEncodation < 0) {
      ctx.newEncodation = 0;
    }
  }

  @Override
  public int encodeCharacter(char c, StringBuilder outBuffer) {
    if (c == '\r') {
      outBuffer.append('\0');
    } else if (c == '*') {
      outBuffer.append('\1');
    } else if (c == '>') {
      outBuffer.append('\2');
    } else if (c == ' ') {
      outBuffer.append('\3');
    } else if (c >= '0' && c <= '9') {
      outBuffer.append((char) (c - '0' + 4));
    } else if (c >= 'A' && c <= 'Z') {
      outBuffer.append((char) (c - 'A' + 14));
    } else {
      EncodationRules.reportIllegalCharacter(c);
      throw null;
    }
    return 1;
  }

  @Override
  public int tripletLength() {
    return 3;
  }

  @Override
  public void encode(EncoderContext context) {
    StringBuilder buffer = new StringBuilder();
    while (context.hasMoreChars()) {
      char c = context.getCurrentChar();
      context.position++;
      encodeCharacter(c, buffer);
      // Values accumulate until the buffer length is a multiple of three, and only then is a
      // triplet written.
      if (buffer.length() % 3 != 0) {
        continue;
      }
      TripletEncoder.writeTriplet(context, buffer);
      if (EncodationRules.lookAheadMode(context.message, context.position, 3) != 3) {
        // The look-ahead picks another mode, so switch back to mode 0
        context.newEncodation = 0;
        break;
      }
    }
    endEncoding(context, buffer);
  }

}
