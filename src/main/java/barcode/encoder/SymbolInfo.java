/*
 * lookup walks SYMBOLS in order and returns the first entry that passes the shape and size filters
 * and has room, so the table must stay sorted by capacity. Square and rectangular entries are
 * interleaved, and when two have equal capacity the earlier one wins. The size filters use the
 * full symbol size derived from the region layout, not matrixWidth or matrixHeight alone.
 */
package barcode.encoder;

import com.google.zxing.Dimension;

/**
 * One Data Matrix symbol size: data and error codeword capacity, the size of a data region and how
 * many regions there are, and how the codewords are split into Reed-Solomon blocks.
 * {@link #lookup} picks the smallest symbol a message fits in.
 */
public class SymbolInfo {

  /**
   * Arguments are rectangular, capacity, errorCapacity, matrixWidth, matrixHeight, dataRegions,
   * rsBlockData, rsBlockError. In every entry listed this way, capacity / rsBlockData blocks times
   * rsBlockError equals errorCapacity: 1304 / 163 = 8, and 8 × 62 = 496.
   */
  static final SymbolInfo[] SYMBOLS = {
      new SymbolInfo(false, 3, 5, 8, 8, 1, 3, 5),
      new SymbolInfo(false, 5, 7, 10, 10, 1, 5, 7),
      new SymbolInfo(true, 5, 7, 16, 6, 1, 5, 7),
      new SymbolInfo(false, 8, 10, 12, 12, 1, 8, 10),
      new SymbolInfo(true, 10, 11, 14, 6, 2, 10, 11),
      new SymbolInfo(false, 12, 12, 14, 14, 1, 12, 12),
      new SymbolInfo(true, 16, 14, 24, 10, 1, 16, 14),
      new SymbolInfo(false, 18, 14, 16, 16, 1, 18, 14),
      new SymbolInfo(false, 22, 18, 18, 18, 1, 22, 18),
      new SymbolInfo(true, 22, 18, 16, 10, 2, 22, 18),
      new SymbolInfo(false, 30, 20, 20, 20, 1, 30, 20),
      new SymbolInfo(true, 32, 24, 16, 14, 2, 32, 24),
      new SymbolInfo(false, 36, 24, 22, 22, 1, 36, 24),
      new SymbolInfo(false, 44, 28, 24, 24, 1, 44, 28),
      new SymbolInfo(true, 49, 28, 22, 14, 2, 49, 28),
      new SymbolInfo(false, 62, 36, 14, 14, 4, 62, 36),
      new SymbolInfo(false, 86, 42, 16, 16, 4, 86, 42),
      new SymbolInfo(false, 114, 48, 18, 18, 4, 114, 48),
      new SymbolInfo(false, 144, 56, 20, 20, 4, 144, 56),
      new SymbolInfo(false, 174, 68, 22, 22, 4, 174, 68),
      new SymbolInfo(false, 204, 84, 24, 24, 4, 102, 42),
      new SymbolInfo(false, 280, 112, 14, 14, 16, 140, 56),
      new SymbolInfo(false, 368, 144, 16, 16, 16, 92, 36),
      new SymbolInfo(false, 456, 192, 18, 18, 16, 114, 48),
      new SymbolInfo(false, 576, 224, 20, 20, 16, 144, 56),
      new SymbolInfo(false, 696, 272, 22, 22, 16, 174, 68),
      new SymbolInfo(false, 816, 336, 24, 24, 16, 136, 56),
      new SymbolInfo(false, 1050, 408, 18, 18, 36, 175, 68),
      new SymbolInfo(false, 1304, 496, 20, 20, 36, 163, 62),
      new SquareSymbolInfo(),
  };

  public final boolean rectangular;
  /** Data codewords the symbol holds. */
  public final int capacity;
  public final int errorCapacity;
  /**
   * The size of one data region in modules, without its border; symbolWidth and symbolHeight scale
   * it by the region grid.
   */
  public final int matrixWidth;
  public final int matrixHeight;
  /**
   * Only 1, 2, 4, 16 and 36 are handled; any other count makes the size methods, and so lookup
   * with a size bound, throw IllegalStateException.
   */
  public final int dataRegions;
  public final int rsBlockData;
  public final int rsBlockError;

  public SymbolInfo(boolean rectangular, int capacity, int errorCapacity, int matrixWidth,
                    int matrixHeight, int dataRegions, int rsBlockData, int rsBlockError) {
    this.rectangular = rectangular;
    this.capacity = capacity;
    this.errorCapacity = errorCapacity;
    this.matrixWidth = matrixWidth;
    this.matrixHeight = matrixHeight;
    this.dataRegions = dataRegions;
    this.rsBlockData = rsBlockData;
    this.rsBlockError = rsBlockError;
  }

  /**
   * The smallest symbol of the allowed shape and size that holds dataCodewords data codewords.
   *
   * @throws IllegalArgumentException when no symbol is big enough
   */
  public static SymbolInfo lookup(int dataCodewords, ShapeHint shape, Dimension minSize, Dimension maxSize) {
    // The first fitting entry is the smallest. With no size bounds and neither forced shape, 5
    // codewords give the 12×12 square, which is listed before the 18×8 rectangle of equal
    // capacity.
    for (SymbolInfo symbol : SYMBOLS) {
      if (shape == ShapeHint.FORCE_SQUARE && symbol.rectangular) {
        continue;
      }
      if (shape == ShapeHint.FORCE_RECTANGLE && !symbol.rectangular) {
        continue;
      }
      // A null bound is not checked; a symbol must lie within both bounds in each dimension.
      if (minSize != null
          && (symbol.symbolWidth() < minSize.getWidth() || symbol.symbolHeight() < minSize.getHeight())) {
        continue;
      }
      if (maxSize != null
          && (symbol.symbolWidth() > maxSize.getWidth() || symbol.symbolHeight() > maxSize.getHeight())) {
        continue;
      }
      if (dataCodewords <= symbol.capacity) {
        return symbol;
      }
    }
    throw new IllegalArgumentException(
        "Can't find a symbol arrangement that matches the message. Data codewords: " + dataCodewords);
  }

  private int horizontalDataRegions() {
    // Two regions sit side by side in one row, four form a 2×2 grid, 16 a 4×4 and 36 a 6×6.
    switch (dataRegions) {
      case 1:
        return 1;
      case 2:
      case 4:
        return 2;
      case 16:
        return 4;
      case 36:
        return 6;
      default:
        throw new IllegalStateException("Cannot handle this number of data regions");
    }
  }

  private int verticalDataRegions() {
    switch (dataRegions) {
      case 1:
      case 2:
        return 1;
      case 4:
        return 2;
      case 16:
        return 4;
      case 36:
        return 6;
      default:
        throw new IllegalStateException("Cannot handle this number of data regions");
    }
  }

  /** Width in modules, with the finder and timing border of each data region. */
  public final int symbolWidth() {
    // Each region adds two modules of border: four regions of 14 give 2 × 14 + 2 × 2 = 32, and the
    // 14 by 6 rectangle with two regions is 32 wide and 8 high.
    return horizontalDataRegions() * matrixWidth + horizontalDataRegions() * 2;
  }

  /** Height in modules, with the finder and timing border of each data region. */
  public final int symbolHeight() {
    return verticalDataRegions() * matrixHeight + verticalDataRegions() * 2;
  }

  /** The number of interleaved Reed-Solomon blocks the codewords are split into. */
  public int errorCodewords() {
    // Integer division; every entry listed with arguments divides exactly, e.g. 204 / 102 = 2
    // blocks.
    return capacity / rsBlockData;
  }

  /** The data codewords of the Reed-Solomon block at index. */
  public int dataCapacity(int index) {
    // In this class every block has rsBlockData codewords, whatever index is.
    return rsBlockData;
  }
}
