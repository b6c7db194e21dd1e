/*
 * Symbol shape choices passed from EncoderContext's shapeHint into SymbolInfo.lookup. The context
 * starts at FORCE_NONE.
 */
package barcode.encoder;

public enum ShapeHint {
  FORCE_NONE,
  FORCE_SQUARE,
  FORCE_RECTANGLE
}
