/*
 * Set of SpChangeListener instances held weakly; the constructor takes only a marker argument and
 * adds no members.
 */
package app.prefs2;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 监听器集合
 */
public final class ListenerSet extends WeakRefSet<SpChangeListener> {
  public ListenerSet(DefaultConstructorMarker constructorMarker) {
  }
}
