/*
 * Scans the paragraph entries once. It starts from the first entry's value and replaces the
 * running maximum only when a later value compares strictly greater under Float.compare, so ties
 * keep the earliest entry. The two branches of invoke run the same loop with different accessors,
 * and the result is boxed as a Float.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.jvm.functions.Function0;

/**
 * Yields the largest value among the entries of source.infoList. Values are read through
 * intrinsics.o.c() when mode is non-zero and through intrinsics.b() otherwise. An empty list
 * yields 0.
 */
public final class MaxValueSelector implements Function0<Object> {
   public final byte mode;
   public final MultiParagraphIntrinsics source;

   public MaxValueSelector(MultiParagraphIntrinsics source, byte mode) {
      this.mode = mode;
      this.source = source;
   }

   @Override
   public final Object invoke() {
      float result = 0.0F;
      // Placeholder only: the first entry's value overwrites it whenever the list is non-empty,
      // and it is ignored otherwise.
      float maxValue = Float.MIN_VALUE;
      byte mode = this.mode;
      MultiParagraphIntrinsics source = this.source;
      ArrayList entries;
      Object best;
      if (mode != 0) {
         entries = (ArrayList)source.infoList;
         best = null;
         if (!entries.isEmpty()) {
            best = entries.get(0);
            maxValue = ((ParagraphIntrinsicInfo)best).intrinsics.o.c();
            int lastIndex = entries.size() - 1;
            if (1 <= lastIndex) {
               int index = 1;

               while(true) {
                  Object candidate = entries.get(index);
                  float value = ((ParagraphIntrinsicInfo)candidate).intrinsics.o.c();
                  // Float.compare ranks NaN above every other value and -0.0 below 0.0, so a NaN
                  // entry becomes the maximum; values 3, 7, 7 keep the entry at index 1 and yield
                  // 7.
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
         entries = (ArrayList)source.infoList;
         best = null;
         if (!entries.isEmpty()) {
            best = entries.get(0);
            maxValue = ((ParagraphIntrinsicInfo)best).intrinsics.b();
            int lastIndex = entries.size() - 1;
            if (1 <= lastIndex) {
               int index = 1;

               while(true) {
                  Object candidate = entries.get(index);
                  float value = ((ParagraphIntrinsicInfo)candidate).intrinsics.b();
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

      // best is null only for an empty list, which yields 0 instead of the placeholder.
      if (best != null) {
         result = maxValue;
      }

      return result;
   }
}
