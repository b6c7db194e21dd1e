/*
 * Places the bits of each codeword of the text into a row-major byte grid of width by height. In
 * the grid, -1 marks an unwritten cell and 0 or 1 a placed bit. placeCodewordPattern writes one
 * codeword's eight bits into a fixed shape of cells ending at the given row and column. setBit
 * wraps negative coordinates to the opposite edge with an extra shift.
 */
package barcode.encoder;

import java.util.Arrays;

public final class MatrixPlacer {
  public final CharSequence text;
  public final int width;
  public final int height;
  public final byte[] bits;

  public MatrixPlacer(String str, int cols, int rows) {
    this.text = str;
    this.width = cols;
    this.height = rows;
    this.bits = new byte[rows * cols];
    // -1 marks cells no codeword bit has been written to yet.
    Arrays.fill(bits, (byte) -1);
  }

  public void setBit(int row, int col, int codewordIndex, int bitIndex) {
    // The row wrap runs first because its column shift can itself make col negative, which the
    // next check then handles. For example, with height 10, (10 + 4) % 8 is 6, so row -1 becomes 9
    // and col drops by 2.
    if (row < 0) {
      row += height;
      col += (4 - (height + 4) % 8);
    }

    if (col < 0) {
      col += width;
      row += (4 - (width + 4) % 8);
    }
    // Bit 1 is the most significant bit of the codeword
    int mask = 1 << (8 - bitIndex);
    // bitIndex 1 gives mask 128 and bitIndex 8 gives mask 1.
    boolean isSet = (text.charAt(codewordIndex) & mask) != 0;
    // row * width + col indexes the row-major grid and assumes both coordinates are in range once
    // wrapped.
    int offset = row * width + col;
    bits[offset] = (byte) (isSet ? 1 : 0);
  }

  public void placeCodewordPattern(int row, int col, int charIndex) {
    // The shape spans three rows: bits 1 and 2 in row-2, bits 3 to 5 in row-1, and bits 6 to 8 in
    // the given row.
    setBit(row - 2, col - 2, charIndex, 1);
    setBit(row - 2, col - 1, charIndex, 2);
    setBit(row - 1, col - 2, charIndex, 3);
    setBit(row - 1, col - 1, charIndex, 4);
    setBit(row - 1, col, charIndex, 5);
    setBit(row, col - 2, charIndex, 6);
    setBit(row, col - 1, charIndex, 7);
    setBit(row, col, charIndex, 8);
  }

}
