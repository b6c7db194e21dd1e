/*
 * A subclass turns characters into values in a buffer through encodeCharacter; writeTriplet
 * consumes them three at a time, and endEncoding writes what remains.
 */
package barcode.encoder;

/**
 * Base of the Data Matrix encodations that pack three values into two codewords (C40, Text, X12):
 * a subclass turns characters into values and ends the encodation; {@link #writeTriplet} writes
 * each group of three.
 */
public abstract class TripletEncoder implements EncodingStep {

  /** The encodation's mode number, as the look-ahead test names it. */
  public abstract int tripletLength();

  /** Appends the values of c to outBuffer and returns how many were appended. */
  public abstract int encodeCharacter(char c, StringBuilder outBuffer);

  /** Writes what is left in buffer when the input ends or another encodation takes over. */
  public abstract void endEncoding(EncoderContext context, StringBuilder buffer);

  /**
   * Packs the first three values of buffer (each 0 to 39) into two codewords,
   * 1600 * v1 + 40 * v2 + v3 + 1 split into high and low byte, and removes them from buffer.
   */
  public static void writeTriplet(EncoderContext context, StringBuilder buffer) {
    // Values 14, 15, 16 give 22400 + 600 + 16 + 1 = 23017, written as 89 then 233. The largest
    // triple, 39, 39, 39, gives 64000, still below 65536. Fewer than three values in buffer makes
    // charAt throw.
    int packed = 1600 * buffer.charAt(0) + 40 * buffer.charAt(1) + buffer.charAt(2) + 1;
    context.writeChar((char) (packed / 256));
    context.writeChar((char) (packed % 256));
    buffer.delete(0, 3);
  }
}
