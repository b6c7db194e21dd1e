/*
 * Holds scratch arrays and three static helpers for a ZXing RSS reader subclass. decrementMinimum
 * and incrementMaximum adjust by one the count at the index of the smallest or largest offset.
 * isPatternRatio checks that the first two of four counts make up the required share of the total
 * and that no count reaches ten times the smallest.
 */
package app.scan;

import com.google.zxing.oned.rss.AbstractRSSReader;

public abstract class PatternRatioTracker extends AbstractRSSReader {
   public final int[]   stateCounts     = new int  [4];
   public final int[]   stateHistory    = new int  [8];
   public final float[] stateWeights    = new float[4];
   public final float[] stateOffsets    = new float[4];
   /**
    * Sized from stateHistory, so both arrays hold four entries.
    */
   public final int[]   leftCounts      = new int  [stateHistory.length / 2];
   public final int[]   rightCounts     = new int  [stateHistory.length / 2];

   public static void decrementMinimum(float[] offsets, int[] counts) {
       int _index = 0;
       float _min = offsets[0];

       // The loop is bounded by counts.length, so offsets must be at least that long and
       // non-empty. On ties the earliest index wins.
       for (int _i = 1; _i < counts.length; _i++) {
           if (offsets[_i] < _min) {
               _min   = offsets[_i];
               _index = _i;
           }
       }
       counts[_index]--;
   }

   public static void incrementMaximum(float[] offsets, int[] counts) {
       int _index = 0;
       float _max   = offsets[0];
       for (int _i = 1; _i < counts.length; _i++) {
           if (offsets[_i] > _max) {
               _max   = offsets[_i];
               _index = _i;
           }
       }
       counts[_index]++;
   }


   public static boolean isPatternRatio(int[] counts) {
       int _sum = counts[0] + counts[1];
       // Example: {6,6,2,1} gives 12/15 = 0.8, inside the range. {5,6,2,1} gives 11/14 ≈ 0.786 and
       // fails. All-zero counts give 0/0 = NaN, which fails both comparisons, so the method
       // returns false.
       float _ratio  = (float)_sum / (float)(_sum + counts[2] + counts[3]);
       if (_ratio >= 0.7916667F && _ratio <= 0.89285713F) {
           int _min = Integer.MAX_VALUE;
           int _max = Integer.MIN_VALUE;
           for (int _i : counts) {
               if (_i > _max) {
                 _max = _i;
               }
               if (_i < _min) {
                   _min = _i;
               }
           }
           // Example: {20,20,3,2} passes the ratio at 40/45 ≈ 0.889, but 20 < 10*2 is false, so
           // the result is false.
           return _max < 10 * _min;
       }
       return false;
   }
}
