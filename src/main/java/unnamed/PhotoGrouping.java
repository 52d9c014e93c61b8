/*
 * Runs as a Kotlin suspend lambda whose variant field, copied by create, selects one of two
 * non-suspending bodies in invokeSuspend. Variant 0 decodes each thumbnail's bytes into a Bitmap
 * and returns a map from thumbnail id to bitmap. The other variant sorts photos with
 * ComparatorBlock(9) and splits the sorted list into runs of consecutive photos that share a month
 * key. It returns the sorted list paired with the list of PhotoGroup runs. invoke builds a fresh
 * instance for the given continuation and runs it with Unit as the resume value.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import uniffi.selsabex_pont.Photo;
import uniffi.selsabex_pont.Vignette;

/**
 * Coroutine body with two variants chosen by the variant field. Variant 0 decodes thumbnails, and any
 * other value sorts photos and groups them by month.
 */
public final class PhotoGrouping extends SuspendLambda implements Function2<Object, Object, Object> {
   public final byte variant;
   public final List items;

   public PhotoGrouping(List items, Continuation continuation, byte variant) {
      super(2, continuation);
      this.variant = variant;
      this.items = items;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      List items = this.items;
      // Any non-zero variant is copied as 1, which invokeSuspend handles in its default branch.
      switch (variant) {
         case 0:
            return new PhotoGrouping(items, continuation, (byte)0);
         default:
            return new PhotoGrouping(items, continuation, (byte)1);
      }
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      switch (variant) {
         case 0:
            return ((PhotoGrouping)this.create(coroutineScope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
         default:
            return ((PhotoGrouping)this.create(coroutineScope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      switch (variant) {
      case 0: {
         ResultKt.throwOnFailure(result);
         Iterable vignettes = (Iterable)this.items;
         ArrayList thumbnails = new ArrayList();
         Iterator iterator = vignettes.iterator();

         Object thumbnail;
         while(true) {
            while(true) {
               if (!iterator.hasNext()) {
                  // With no decodable thumbnails this returns an empty map; if two thumbnails
                  // share an id, toMap keeps the later bitmap.
                  return MapsKt.toMap((List)thumbnails);
               }

               Vignette vignette = (Vignette)iterator.next();
               byte[] octets = vignette.getOctets();
               Bitmap bitmap;
               Object entry;
               // Thumbnails without bytes, or whose bytes BitmapFactory cannot decode, are skipped
               // rather than mapped to null.
               if (octets != null && (bitmap = BitmapFactory.decodeByteArray(octets, 0, octets.length)) != null) {
                  String id = vignette.getId();
                  entry = new Pair(id, bitmap);
               } else {
                  entry = null;
               }

               // The inner loop runs until it finds a decoded entry, and the outer loop then adds
               // it.
               if (entry != null) {
                  thumbnail = entry;
                  break;
               }
            }

            thumbnails.add(thumbnail);
         }
      }

      default: {
         ResultKt.throwOnFailure(result);
         Iterable photos = this.items;
         List sorted = CollectionsKt.sortedWith(photos, new ComparatorBlock((byte)9));
         ArrayList groups = new ArrayList();
         String empty = "";
         String currentKey = null;
         ArrayList currentGroup = null;
         String currentTitle = empty;

         String title;
         for(Iterator iterator = sorted.iterator(); iterator.hasNext(); ) {
            Photo photo = (Photo)iterator.next();
            Instant instant = DateFormats.parseInstant(photo.getDate());
            String key;
            if (instant != null) {
               String date = photo.getDate();
               // The key is the first seven characters of the date string, or the whole string if
               // shorter; photos whose date does not parse share the empty key.
               key = StringsKt.take(date == null ? "" : date, 7);
            } else {
               key = empty;
            }

            // Only adjacent photos are merged, so grouping relies on the sort: keys K1, K1, K2, K1
            // give three groups.
            if (!key.equals(currentKey)) {
               // The group being built is stored only when a new key starts; for the first photo
               // there is none yet.
               if (currentGroup != null) {
                  String groupKey = currentKey;
                  if (currentKey == null) {
                     groupKey = empty;
                  }

                  groups.add(new PhotoGroup(groupKey, currentTitle, currentGroup));
               }

               ArrayList newGroup = new ArrayList();
               if (instant != null) {
                  // The title comes from the first photo of each group, formatted in the system
                  // time zone, with its first character uppercased in DateFormats.locale.
                  title = DateFormats.monthFormatter.format(instant.atZone(ZoneId.systemDefault()));
                  // Guards charAt against an empty formatted title.
                  if (title.length() > 0) {
                     char first = title.charAt(0);
                     Locale titleLocale = DateFormats.locale;
                     String initial = String.valueOf(first);
                     initial = initial.toUpperCase(titleLocale);
                     title = initial + title.substring(1);
                  }
               } else {
                  title = "Sans date";
               }

               currentTitle = title;
               currentGroup = newGroup;
               currentKey = key;
            }

            currentGroup.add(photo);
         }

         // Stores the last open group; an empty photo list leaves groups empty and returns an
         // empty list beside the sorted one.
         if (currentGroup != null) {
            title = currentKey;
            if (currentKey == null) {
               title = empty;
            }

            groups.add(new PhotoGroup(title, currentTitle, currentGroup));
         }

         return new Pair(sorted, CollectionsKt.toList(groups));
      }
      }
   }
}
