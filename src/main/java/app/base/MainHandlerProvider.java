/*
 * Lazy initializer that builds a Handler bound to the main looper; BaseApplication's synchronized
 * lazy calls it once to create the shared main-thread handler.
 */
package app.base;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainHandlerProvider extends Lambda implements Function0 {
   public static final MainHandlerProvider INSTANCE = new MainHandlerProvider();

   @Override
   public Object invoke() {
      return new Handler(Looper.getMainLooper());
   }

   public MainHandlerProvider() {
      super(0);
   }
}
