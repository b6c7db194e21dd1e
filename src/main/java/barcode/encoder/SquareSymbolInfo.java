/*
 * Fixed square symbol description whose dataCapacity returns 156 for up to 8 codewords and 155
 * above that, with 10 error codewords.
 */
package barcode.encoder;

public final class SquareSymbolInfo extends SymbolInfo {

  public SquareSymbolInfo() {
    super(false, 1558, 620, 22, 22, 36, -1, 62);
  }

  @Override
  public int dataCapacity(int codewords) {
    return (codewords <= 8) ? 156 : 155;
  }

  @Override
  public int errorCodewords() {
    return 10;
  }
}
