/*
 * Holds process-wide application state: a static application instance, a launch timestamp, an
 * EventListener app context, and a main-thread Handler shared through the Companion. setInstance
 * must run before Companion.getInstance, which throws an uninitialized-property exception while
 * the static field is null. Likewise getAppContext throws until setAppContext has stored a value.
 * The Handler is built on the first getMainHandler2 call by MainHandlerProvider, through a
 * synchronized lazy, so every caller gets the same Handler.
 */
package app.base;

import android.app.Application;
import android.os.Handler;
import android.os.SystemClock;

import sdk.core.EventListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public abstract class BaseApplication extends Application {
   public EventListener appContext;
   /**
    * Taken when the object is constructed, from the clock that counts since boot, so wall-clock
    * changes don't move it.
    */
   public long launchTime = SystemClock.elapsedRealtime();
   public static final Companion companion = new Companion((DefaultConstructorMarker)null);
   /**
    * Volatile, so a thread reading after setInstance sees the published reference without extra
    * locking.
    */
   public static volatile BaseApplication instance;
   /**
    * SYNCHRONIZED mode runs MainHandlerProvider at most once, even when several threads ask for
    * the handler at the same time.
    */
   public static final Lazy mainHandler$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, MainHandlerProvider.INSTANCE);

   public final void setAppContext(EventListener appContext) {
      if (appContext == null) {
         Intrinsics.checkParameterIsNotNull(appContext, "<set-?>");
         throw null;
      } else {
         this.appContext = appContext;
      }
   }

   public final long getLaunchTime() {
      return this.launchTime;
   }

   /**
    * An instance method that writes the static field, so any BaseApplication object can publish
    * the one passed in as the process-wide instance.
    */
   public final void setInstance(BaseApplication applicationContext) {
      if (applicationContext == null) {
         Intrinsics.checkParameterIsNotNull(applicationContext, "applicationContext");
         throw null;
      } else {
         instance = applicationContext;
      }
   }

   public final EventListener getAppContext() {
      EventListener current = this.appContext;
      if (current != null) {
         return current;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("appContext");
         throw null;
      }
   }

   public static final class Companion {
      public static final KProperty[] delegatedProperties;

      static {
         KProperty[] properties = new KProperty[1];
         // Property metadata for the delegated mainHandler; getMainHandler2 loads it, but the
         // returned value comes only from the Lazy.
         PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "mainHandler", "getMainHandler()Landroid/os/Handler;");
         Reflection.property1(reference);
         properties[0] = reference;
         delegatedProperties = properties;
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion() {
      }

      public final BaseApplication getInstance() {
         BaseApplication current = BaseApplication.instance;
         if (current != null) {
            return current;
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
         }
      }

      public final Handler getMainHandler2() {
         Lazy delegate = BaseApplication.mainHandler$delegate;
         BaseApplication.Companion companionRef = BaseApplication.companion;
         KProperty property = delegatedProperties[0];
         // The first call builds the Handler on whichever thread calls it; later calls return that
         // same object.
         return (Handler)delegate.getValue();
      }
   }
}
