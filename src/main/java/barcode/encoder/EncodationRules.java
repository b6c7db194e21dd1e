/*
 * Gives the caller the mode to encode in next: lookAheadMode runs estimate, a codeword-cost race
 * over the rest of the message, then drops a kept X12 or EDIFACT when the very next characters are
 * not native to it. estimate keeps a fractional cost per mode and rounds each up before comparing.
 */
package barcode.encoder;

/**
 * The look-ahead test of the Data Matrix high-level encoder (ISO/IEC 16022): from a position in
 * the message it estimates how many codewords each encodation would need and names the cheapest.
 * Modes: 0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base 256.
 */
public final class EncodationRules {
  /**
   * These values index the cost arrays in estimate, so they must stay 0 to 5 in this order.
   */
  static final int ASCII = 0;
  static final int C40 = 1;
  static final int TEXT = 2;
  static final int X12 = 3;
  static final int EDIFACT = 4;
  static final int BASE256 = 5;

  private EncodationRules() {
  }

  /** Rejects a character the encodation cannot encode. */
  public static void reportIllegalCharacter(char c) {
    // Pads the hex code to four digits; a char never exceeds 0xFFFF, so substring never gets a
    // negative start. 0xE9 prints as (0x00e9).
    String hex = Integer.toHexString(c);
    throw new IllegalArgumentException(
        "Illegal character: " + c + " (0x" + "0000".substring(hex.length()) + hex + ')');
  }

  /**
   * The encodation to use for msg from startpos when currentMode is active. X12 and EDIFACT are
   * kept only while the next characters (3 for X12, 4 for EDIFACT) are native to them.
   */
  public static int lookAheadMode(CharSequence msg, int startpos, int currentMode) {
    int mode = estimate(msg, startpos, currentMode);
    if (mode == currentMode && (mode == X12 || mode == EDIFACT)) {
      // Near the end of msg the window shrinks: with two characters left, only those two are
      // tested.
      int end = Math.min(startpos + (mode == X12 ? 3 : 4), msg.length());
      for (int i = startpos; i < end; i++) {
        char c = msg.charAt(i);
        if (mode == X12 ? !isNativeX12(c) : !isNativeEdifact(c)) {
          return ASCII;
        }
      }
    }
    return mode;
  }

  private static int estimate(CharSequence msg, int startpos, int currentMode) {
    if (startpos >= msg.length()) {
      return currentMode;
    }
    // Costs so far, in codewords; leaving the current mode costs a latch.
    float[] cost;
    // Leaving ASCII costs one latch codeword (Base 256 a quarter more); from any other mode, ASCII
    // costs one and every other mode two.
    if (currentMode == ASCII) {
      cost = new float[] {0, 1, 1, 1, 1, 1.25f};
    } else {
      cost = new float[] {1, 2, 2, 2, 2, 2.25f};
      cost[currentMode] = 0;
    }
    int read = 0;
    while (true) {
      // At the end ASCII wins any tie for the lowest rounded cost; a sole winner is then looked
      // for as Base 256, EDIFACT, Text, X12, and any other outcome gives C40.
      if (startpos + read == msg.length()) {
        int[] whole = roundedUp(cost);
        int min = minExcept(whole, -1, -1);
        if (whole[ASCII] == min) {
          return ASCII;
        }
        int atMin = 0;
        for (int value : whole) {
          if (value == min) {
            atMin++;
          }
        }
        if (atMin == 1) {
          for (int mode : new int[] {BASE256, EDIFACT, TEXT, X12}) {
            if (whole[mode] == min) {
              return mode;
            }
          }
        }
        return C40;
      }

      char c = msg.charAt(startpos + read);
      read++;
      boolean extended = c >= 128 && c <= 255;

      if (isDigit(c)) {
        cost[ASCII] += 0.5f;
      } else {
        // A non-digit first rounds up a pending half codeword: '1' then 'A' gives 0.5, then 1 + 1
        // = 2.
        cost[ASCII] = (float) Math.ceil(cost[ASCII]) + (extended ? 2 : 1);
      }
      // Three native C40 or Text values fill two codewords (2/3 each); a non-native character
      // counts as two values (4/3), one from 128 to 255 as four (8/3).
      cost[C40] += isNativeC40(c) ? 2f / 3 : extended ? 8f / 3 : 4f / 3;
      cost[TEXT] += isNativeText(c) ? 2f / 3 : extended ? 8f / 3 : 4f / 3;
      cost[X12] += isNativeX12(c) ? 2f / 3 : extended ? 13f / 3 : 10f / 3;
      cost[EDIFACT] += isNativeEdifact(c) ? 3f / 4 : extended ? 17f / 4 : 13f / 4;
      // Every byte costs one codeword in Base 256.
      cost[BASE256] += 1;

      // From the fourth character on, a mode needs a lead: ASCII by any margin, EDIFACT, Text, X12
      // and C40 by more than one codeword. For ABCD from position 0 in ASCII the rounded costs are
      // 4, 4, 7, 4, 4, 6, so nothing leads and ASCII wins the final tie.
      if (read >= 4) {
        int[] whole = roundedUp(cost);
        if (whole[ASCII] < minExcept(whole, ASCII, -1)) {
          return ASCII;
        }
        if (whole[BASE256] < whole[ASCII] || whole[BASE256] + 1 < minExcept(whole, ASCII, BASE256)) {
          return BASE256;
        }
        if (whole[EDIFACT] + 1 < minExcept(whole, EDIFACT, -1)) {
          return EDIFACT;
        }
        if (whole[TEXT] + 1 < minExcept(whole, TEXT, -1)) {
          return TEXT;
        }
        if (whole[X12] + 1 < minExcept(whole, X12, -1)) {
          return X12;
        }
        // X12 is left out because its native set contains C40's; C40 below X12 wins, a tie goes to
        // the terminator scan, and X12 below C40 reads on.
        if (whole[C40] + 1 < minExcept(whole, C40, X12)) {
          if (whole[C40] < whole[X12]) {
            return C40;
          }
          if (whole[C40] == whole[X12]) {
            // A tie goes to X12 when an X12 terminator follows within the X12-native run.
            for (int p = startpos + read + 1; p < msg.length(); p++) {
              char next = msg.charAt(p);
              if (isX12Terminator(next)) {
                return X12;
              }
              if (!isNativeX12(next)) {
                break;
              }
            }
            return C40;
          }
        }
      }
    }
  }

  private static int[] roundedUp(float[] cost) {
    int[] whole = new int[cost.length];
    for (int i = 0; i < cost.length; i++) {
      whole[i] = (int) Math.ceil(cost[i]);
    }
    return whole;
  }

  /** The smallest value of whole, leaving out the modes skip1 and skip2 (-1 skips none). */
  private static int minExcept(int[] whole, int skip1, int skip2) {
    int min = Integer.MAX_VALUE;
    for (int i = 0; i < whole.length; i++) {
      if (i != skip1 && i != skip2 && whole[i] < min) {
        min = whole[i];
      }
    }
    return min;
  }

  private static boolean isDigit(char c) {
    return c >= '0' && c <= '9';
  }

  private static boolean isNativeC40(char c) {
    return c == ' ' || isDigit(c) || (c >= 'A' && c <= 'Z');
  }

  private static boolean isNativeText(char c) {
    return c == ' ' || isDigit(c) || (c >= 'a' && c <= 'z');
  }

  private static boolean isX12Terminator(char c) {
    return c == '\r' || c == '*' || c == '>';
  }

  private static boolean isNativeX12(char c) {
    return isX12Terminator(c) || c == ' ' || isDigit(c) || (c >= 'A' && c <= 'Z');
  }

  private static boolean isNativeEdifact(char c) {
    return c >= ' ' && c <= '^';
  }
}
