/*
 * One encoding step that reads and updates a shared EncoderContext in a single call.
 */
package barcode.encoder;

public interface EncodingStep {
  void encode(EncoderContext ctx);
}
