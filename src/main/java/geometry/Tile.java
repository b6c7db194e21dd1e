/*
 * Each row is allocated at its full width once; a new byte array is zero-filled, so every module
 * starts as 0 until it is written.
 */
package geometry;

/**
 * One row of a PDF417 barcode matrix: a module value (0 or 1) per unit of width, held in
 * {@link #bits} as a byte[]. kind tells the uses of a Tile apart; ExpandedGrid builds rows with
 * kind 2.
 */
public final class Tile {
    public final Object bits;
    public final int kind;

    public Tile(int width, int kind) {
        this.bits = new byte[width];
        this.kind = kind;
    }
}
