/*
 * Formats epoch milliseconds as an English month/day/two-digit-year date, building a new
 * SimpleDateFormat on each call so no formatter is shared between threads.
 */
package app.date;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DateFormatter {
   static {
      new SimpleDateFormat("M-d HH:mm");
      new SimpleDateFormat("yy-M-d HH:mm");
   }

   public static final DateFormatter INSTANCE = new DateFormatter();

   public final String formatDate(long timeInMillis) {
      SimpleDateFormat sdf = new SimpleDateFormat("M/d/yy", Locale.ENGLISH);
      // Uses the default time zone; for example 0 ms gives 1/1/70 when that zone is UTC.
      String result = sdf.format(timeInMillis);
      Intrinsics.checkExpressionValueIsNotNull(result, "SimpleDateFormat(\"M/d/yy…GLISH).format(timeInMils)");
      return result;
   }
}
