package unnamed;

import java.util.ArrayList;
import kotlin.jvm.functions.Function0;

/**
 * Yields the largest value among the entries of source.k. Values are read through a.o.c() when
 * mode is non-zero and through a.b() otherwise. An empty list yields 0.
 */
public final class MaxValueSelector implements Function0<Object> {
   public final byte mode;
   public final sb3 source;

   public MaxValueSelector(sb3 source, byte mode) {
      this.mode = mode;
      this.source = source;
   }

   @Override
   public final Object invoke() {
      float result = 0.0F;
      // Float.MIN_VALUE is the smallest positive float, not the lowest. It is never compared,
      // because the first entry seeds the maximum, so negative values still work.
      float maxValue = Float.MIN_VALUE;
      byte mode = this.mode;
      sb3 source = this.source;
      ArrayList entries;
      Object best;
      if (mode != 0) {
         entries = (ArrayList)source.k;
         best = null;
         if (!entries.isEmpty()) {
            best = entries.get(0);
            maxValue = ((j22)best).a.o.c();
            int lastIndex = entries.size() - 1;
            if (1 <= lastIndex) {
               int index = 1;

               while(true) {
                  Object candidate = entries.get(index);
                  float value = ((j22)candidate).a.o.c();
                  // Float.compare ranks NaN above every number, and on a tie the earlier entry is
                  // kept.
                  if (Float.compare(maxValue, value) < 0) {
                     maxValue = value;
                     best = candidate;
                  }

                  if (index == lastIndex) {
                     break;
                  }

                  ++index;
               }
            }
         }
      } else {
         entries = (ArrayList)source.k;
         best = null;
         if (!entries.isEmpty()) {
            best = entries.get(0);
            maxValue = ((j22)best).a.b();
            int lastIndex = entries.size() - 1;
            if (1 <= lastIndex) {
               int index = 1;

               while(true) {
                  Object candidate = entries.get(index);
                  float value = ((j22)candidate).a.b();
                  if (Float.compare(maxValue, value) < 0) {
                     maxValue = value;
                     best = candidate;
                  }

                  if (index == lastIndex) {
                     break;
                  }

                  ++index;
               }
            }
         }
      }

      // best is null only when the list is empty.
      if (best != null) {
         result = maxValue;
      }

      return result;
   }
}
