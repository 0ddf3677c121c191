/*
 * Wraps blocks of work in android.os.Trace sections when tracing is on. ChannelDebugCheck decides
 * whether tracing is on, once and lazily, on the first traceSection or isTraceEnabled call. The
 * answer is cached for the process, so both methods then read the same value.
 */
package app.trace;

import android.os.Trace;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class Tracer {
  public static final KProperty[] propertyDelegates;
  public static final Tracer INSTANCE;
  public static final Lazy traceEnabledLazy;

  /**
   * Runs the block inside a trace section when tracing is enabled, otherwise runs it directly
   */
  public final void traceSection(@NotNull String section, @NotNull Function0<Unit> block) {
    // The first call here runs the channel check through the lazy initializer.
    if ((Boolean) traceEnabledLazy.getValue()) {
      Trace.beginSection(section);
      try {
        block.invoke();
      } finally {
        Trace.endSection();
      }
    } else {
      block.invoke();
    }
  }

  public final boolean isTraceEnabled() {
    return (Boolean) traceEnabledLazy.getValue();
  }

  static {
    KProperty[] array = new KProperty[1];
    PropertyReference1Impl enableTrace = new PropertyReference1Impl(
        Reflection.getOrCreateKotlinClass(Tracer.class), "enableTrace", "getEnableTrace()Z");
    Reflection.property1(enableTrace);
    array[0] = enableTrace;

    propertyDelegates = array;
    INSTANCE = new Tracer();
    traceEnabledLazy = LazyKt.lazy(ChannelDebugCheck.INSTANCE);
  }
}
