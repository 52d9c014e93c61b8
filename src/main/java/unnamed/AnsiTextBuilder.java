/*
 * Accumulates characters into styled lines of text and turns italic, underline, foreground and
 * background settings into Android spans. append feeds characters into a SpannableStringBuilder
 * that holds the current line. setStyle and setColors record where a style starts and close its
 * span when the style changes; a start field of -1 means no span is open. On a newline, buildText
 * snapshots the line with any open spans run to its end, the snapshot joins the lines list, and
 * open spans restart at offset 0. The constructor runs reset, which restores every field.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

public final class AnsiTextBuilder {
   public static final int DEFAULT_FOREGROUND;
   public static final int SOLID_BLACK;
   public static final int[] FOREGROUND_CODES;
   public static final int[] BACKGROUND_CODES;
   public static final int[] ATTRIBUTE_LEVELS;
   public static final boolean[] ATTRIBUTE_ENABLED;
   public static final int[] BACKGROUND_COLORS;
   public static final int[] SPAN_KINDS;
   public static final int[] SPAN_LEVELS;
   public static final int[] FOREGROUND_COLORS;
   /**
    * Finished lines as SpannableString snapshots, oldest first; append trims from the front.
    */
   public final ArrayList lines;
   /**
    * Text of the line being written; only closed spans live on it, and open ones exist only as
    * start offsets.
    */
   public final SpannableStringBuilder buffer;
   public boolean active;
   public boolean displayed;
   public int mode;
   public int verticalPosition;
   public int horizontalPosition;
   public int cursorColumn;
   public int maxLines;
   public int tabStop;
   public boolean concealed;
   public int offset;
   public int count;
   /**
    * Start offset of an open italic span in buffer, or -1 when none is open; the next three fields
    * follow the same rule for underline, foreground and background.
    */
   public int italicStart;
   public int underlineStart;
   public int foregroundStart;
   public int backgroundStart;
   public int defaultBackgroundColor;
   /**
    * Mirrors lines.size() after each newline and is zeroed by reset.
    */
   public int lineCount;
   public int foregroundColor;
   public int backgroundColor;

   public AnsiTextBuilder() {
      this.lines = new ArrayList();
      this.buffer = new SpannableStringBuilder();
      this.reset();
   }

   public final void append(char character) {
      SpannableStringBuilder buffer = this.buffer;
      if (character == '\n') {
         // The snapshot is taken before clearing, so open spans cover the finished line up to its
         // end.
         SpannableString line = this.buildText();
         ArrayList lines = this.lines;
         lines.add(line);
         buffer.clear();
         // A style still open at the newline carries into the next line, so its start moves to
         // offset 0 of the now empty buffer instead of being closed.
         if (this.italicStart != -1) {
            this.italicStart = 0;
         }

         if (this.underlineStart != -1) {
            this.underlineStart = 0;
         }

         if (this.foregroundStart != -1) {
            this.foregroundStart = 0;
         }

         if (this.backgroundStart != -1) {
            this.backgroundStart = 0;
         }

         // Trimming runs after the add, so the list ends below both maxLines and 15; with the
         // default maxLines of 15, adding a fifteenth line drops the oldest and leaves 14.
         while(lines.size() >= this.maxLines || lines.size() >= 15) {
            lines.remove(0);
         }

         this.lineCount = lines.size();
      } else {
         buffer.append(character);
      }

   }

   /**
    * Switching a style off closes its span over the text written since it was switched on.
    * Switching it on only records the start offset.
    */
   public final void setStyle(boolean emphasized, boolean underlined) {
      int italicStart = this.italicStart;
      SpannableStringBuilder buffer = this.buffer;
      if (italicStart != -1) {
         if (!emphasized) {
            buffer.setSpan(new StyleSpan(Typeface.ITALIC), this.italicStart, buffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.italicStart = -1;
         }
      } else if (emphasized) {
         this.italicStart = buffer.length();
      }

      if (this.underlineStart != -1) {
         if (!underlined) {
            buffer.setSpan(new UnderlineSpan(), this.underlineStart, buffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.underlineStart = -1;
         }
      } else if (underlined) {
         this.underlineStart = buffer.length();
      }

   }

   public final void setColors(int foreground, int background) {
      int foregroundStart = this.foregroundStart;
      SpannableStringBuilder buffer = this.buffer;
      // A span is closed only when the color actually changes, so repeating the same foreground
      // keeps extending the current span.
      if (foregroundStart != -1 && this.foregroundColor != foreground) {
         buffer.setSpan(new ForegroundColorSpan(this.foregroundColor), this.foregroundStart, buffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      // The default foreground gets no span; any other color opens one at the current length, so
      // with 5 characters written a new color records start 5, and a change at length 9 colors
      // characters 5 to 8.
      if (foreground != DEFAULT_FOREGROUND) {
         this.foregroundStart = buffer.length();
         this.foregroundColor = foreground;
      }

      if (this.backgroundStart != -1 && this.backgroundColor != background) {
         buffer.setSpan(new BackgroundColorSpan(this.backgroundColor), this.backgroundStart, buffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      // Solid black counts as the plain background, so only other colors open a background span.
      if (background != SOLID_BLACK) {
         this.backgroundStart = buffer.length();
         this.backgroundColor = background;
      }

   }

   public final SpannableString buildText() {
      // Works on a copy, so open spans can be run to the end for the snapshot while the live
      // buffer keeps its start offsets.
      SpannableStringBuilder builder = new SpannableStringBuilder(this.buffer);
      int length = builder.length();
      if (length > 0) {
         if (this.italicStart != -1) {
            builder.setSpan(new StyleSpan(Typeface.ITALIC), this.italicStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         }

         if (this.underlineStart != -1) {
            builder.setSpan(new UnderlineSpan(), this.underlineStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         }

         if (this.foregroundStart != -1) {
            builder.setSpan(new ForegroundColorSpan(this.foregroundColor), this.foregroundStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         }

         if (this.backgroundStart != -1) {
            builder.setSpan(new BackgroundColorSpan(this.backgroundColor), this.backgroundStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         }
      }

      return new SpannableString(builder);
   }

   public final void reset() {
      this.lines.clear();
      this.buffer.clear();
      this.italicStart = -1;
      this.underlineStart = -1;
      this.foregroundStart = -1;
      this.backgroundStart = -1;
      this.lineCount = 0;
      this.active = false;
      this.displayed = false;
      this.mode = 4;
      this.concealed = false;
      this.verticalPosition = 0;
      this.horizontalPosition = 0;
      this.cursorColumn = 0;
      this.maxLines = 15;
      this.tabStop = 0;
      // The background returns to solid black, which setColors treats as no background.
      this.defaultBackgroundColor = SOLID_BLACK;
      this.foregroundColor = DEFAULT_FOREGROUND;
      this.backgroundColor = this.defaultBackgroundColor;
      this.offset = 0;
      this.count = 0;
   }

   // Alpha level: 0 and 1 are opaque, 2 is half transparent, 3 is fully transparent.
   public static int toColor(int red, int green, int blue, int alphaLevel) {
      // A channel level above 1 becomes 255 and 0 or 1 becomes 0, so toColor(2, 2, 2, 0) is opaque
      // white and toColor(0, 0, 0, 3) is fully transparent black.
      Assertions.checkIndex(red, 4);
      Assertions.checkIndex(green, 4);
      Assertions.checkIndex(blue, 4);
      Assertions.checkIndex(alphaLevel, 4);
      int alpha;
      if (alphaLevel != 0 && alphaLevel != 1) {
         if (alphaLevel == 2) {
            alpha = 127;
         } else if (alphaLevel == 3) {
            alpha = 0;
         } else {
            alpha = 255;
         }
      } else {
         alpha = 255;
      }

      int redValue;
      if (red > 1) {
         redValue = 255;
      } else {
         redValue = 0;
      }

      int greenValue;
      if (green > 1) {
         greenValue = 255;
      } else {
         greenValue = 0;
      }

      int blueValue;
      if (blue > 1) {
         blueValue = 255;
      } else {
         blueValue = 0;
      }

      return Color.argb(alpha, redValue, greenValue, blueValue);
   }

   static {
      SOLID_BLACK = toColor(0, 0, 0, 0);
      DEFAULT_FOREGROUND = toColor(2, 2, 2, 0);
      FOREGROUND_CODES = new int[]{0, 0, 0, 0, 0, 2, 0};
      BACKGROUND_CODES = new int[]{0, 0, 0, 0, 0, 0, 2};
      ATTRIBUTE_LEVELS = new int[]{3, 3, 3, 3, 3, 3, 1};
      ATTRIBUTE_ENABLED = new boolean[]{false, false, false, true, true, true, false};
      // clearColor has alpha 0, so it is transparent; the seven-entry tables below mix it with
      // SOLID_BLACK.
      int clearColor = toColor(0, 0, 0, 3);
      BACKGROUND_COLORS = new int[]{SOLID_BLACK, clearColor, SOLID_BLACK, SOLID_BLACK, clearColor, SOLID_BLACK, SOLID_BLACK};
      SPAN_KINDS = new int[]{0, 1, 2, 3, 4, 3, 4};
      SPAN_LEVELS = new int[]{0, 0, 0, 0, 0, 3, 3};
      FOREGROUND_COLORS = new int[]{SOLID_BLACK, SOLID_BLACK, SOLID_BLACK, SOLID_BLACK, SOLID_BLACK, clearColor, clearColor};
   }
}
