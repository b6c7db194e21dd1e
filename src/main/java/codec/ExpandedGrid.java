/*
 * Holds one tile per cell and renders them into a scaled byte matrix whose rows run in reverse
 * cell order.
 */
package codec;

import geometry.Tile;

public final class ExpandedGrid {
  public final int cellCount;
  public final Tile[] cells;
  public final int unitWidth;
  /**
   * Starts at -1, so currentCell throws ArrayIndexOutOfBoundsException until a caller advances it
   * to a valid index.
   */
  public int currentIndex;

  public ExpandedGrid(int cellCountVal, int unitWidthInput) {
    this.cells = new Tile[cellCountVal];
    for (int i = 0; i < this.cells.length; i++) {
      this.cells[i] = new Tile(17 * (unitWidthInput + 4) + 1, 2);
    }
    this.unitWidth = 17 * unitWidthInput;
    this.cellCount = cellCountVal;
    this.currentIndex = -1;
  }

  public final Tile currentCell() {
    return this.cells[this.currentIndex];
  }

  public final byte[][] toByteMatrix(int scaleX, int scaleY) {
    int width = this.cellCount * scaleY;
    int height = scaleX * this.unitWidth;

    byte[][] dataMatrix = new byte[width][height];
    // Each cell fills scaleY adjacent rows, and each byte of its bits repeats scaleX times. With 2
    // cells and scaleY 3, cell 0 lands in rows 5, 4 and 3.
    for (int i = 0; i < width; i++) {
      int outputY = width - i - 1;
      Tile currTile = cells[i / scaleY];
      // Row length comes from the tile's bits, which must hold a byte array or the cast throws.
      int length = ((byte[]) currTile.bits).length * scaleX;
      byte[] rowData = new byte[length];
      for (int j = 0; j < length; j++) {
        rowData[j] = ((byte[]) currTile.bits)[j / scaleX];
      }
      dataMatrix[outputY] = rowData;
    }
    return dataMatrix;
  }
}
