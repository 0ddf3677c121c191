/*
 * Fans each r_2 callback out to many listeners: every override copies the current listener list
 * and calls the same method on each entry in turn. addListener appends a listener unless an equal
 * one is already present. Overrides taking bounds, exception, options, point or result reject a
 * null argument before any dispatch. a(), b() and a(boolean, PointF) forward without any null
 * check.
 */
package photosearch.listener;

import android.graphics.PointF;

import e.l.a.a.a.k0;
import e.l.a.a.a.q_2;
import e.l.a.a.a.s_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/* Forwards every callback to a snapshot of the registered listeners. */
public final class PhotoSearchListenerGroup extends PhotoSearchListener {
    /**
     * Public and mutable, so callers can change it directly; addListener is the only path here
     * that checks for duplicates, and nothing in this class removes entries.
     */
    public final List<PhotoSearchListener> listeners = new ArrayList();

    @Override // e.l.a.a.a.r_2
    public void a(float value, float[] bounds, PointF[] points) {
        if (bounds != null) {
            // Dispatching over a copy means a listener that adds to the list during the callback
            // does not disturb this loop, where iterating the live ArrayList would throw
            // ConcurrentModificationException; a listener added this way is first called on the
            // next event.
            List<PhotoSearchListener> arrayList = new ArrayList<>();
            arrayList.addAll(this.listeners);
            for (PhotoSearchListener listener : arrayList) {
                // Listeners run in insertion order, and an exception from one ends the loop, so
                // the later ones miss this event; points is passed on without a null check.
                listener.a(value, bounds, points);
            }
            return;
        }
        // Reached only when bounds is null: checkParameterIsNotNull then throws an exception
        // naming the parameter.
        Intrinsics.checkParameterIsNotNull(bounds, "bounds");
        throw null;
    }

    @Override // e.l.a.a.a.r_2
    public void b(float value, float[] bounds, PointF[] points) {
        if (bounds != null) {
            List<PhotoSearchListener> arrayList = new ArrayList<>();
            arrayList.addAll(this.listeners);
            for (PhotoSearchListener listener : arrayList) {
                listener.b(value, bounds, points);
            }
            return;
        }
        Intrinsics.checkParameterIsNotNull(bounds, "bounds");
        throw null;
    }

    /**
     * Duplicates are found with contains, that is by equals, so registering the same listener
     * twice keeps one entry and it is called once per event.
     */
    public final void addListener(PhotoSearchListener photoSearchListener) {
        if (photoSearchListener == null) {
            Intrinsics.checkParameterIsNotNull(photoSearchListener, "listener");
            throw null;
        } else if (!this.listeners.contains(photoSearchListener)) {
            this.listeners.add(photoSearchListener);
        }
    }

    @Override // e.l.a.a.a.r_2
    public void a(q_2 exception) {
        if (exception != null) {
            List<PhotoSearchListener> arrayList = new ArrayList<>();
            arrayList.addAll(this.listeners);
            for (PhotoSearchListener listener : arrayList) {
                listener.a(exception);
            }
            return;
        }
        Intrinsics.checkParameterIsNotNull(exception, "exception");
        throw null;
    }

    @Override // e.l.a.a.a.r_2
    public void a(s_2 options) {
        if (options != null) {
            List<PhotoSearchListener> arrayList = new ArrayList<>();
            arrayList.addAll(this.listeners);
            for (PhotoSearchListener listener : arrayList) {
                listener.a(options);
            }
            return;
        }
        Intrinsics.checkParameterIsNotNull(options, "options");
        throw null;
    }

    @Override // e.l.a.a.a.r_2
    public void a(PointF point) {
        if (point != null) {
            List<PhotoSearchListener> arrayList = new ArrayList<>();
            arrayList.addAll(this.listeners);
            for (PhotoSearchListener listener : arrayList) {
                listener.a(point);
            }
            return;
        }
        Intrinsics.checkParameterIsNotNull(point, "point");
        throw null;
    }

    @Override // e.l.a.a.a.r_2
    public void a(k0 result) {
        if (result != null) {
            List<PhotoSearchListener> arrayList = new ArrayList<>();
            arrayList.addAll(this.listeners);
            for (PhotoSearchListener listener : arrayList) {
                listener.a(result);
            }
            return;
        }
        Intrinsics.checkParameterIsNotNull(result, "result");
        throw null;
    }

    @Override // e.l.a.a.a.r_2
    public void a() {
        // With no argument to check, a() and b() go straight to the snapshot dispatch.
        List<PhotoSearchListener> arrayList = new ArrayList<>();
        arrayList.addAll(this.listeners);
        for (PhotoSearchListener listener : arrayList) {
            listener.a();
        }
    }

    @Override // e.l.a.a.a.r_2
    public void b() {
        List<PhotoSearchListener> arrayList = new ArrayList<>();
        arrayList.addAll(this.listeners);
        for (PhotoSearchListener listener : arrayList) {
            listener.b();
        }
    }

    @Override // e.l.a.a.a.r_2
    public void a(boolean flag, PointF point) {
        // Unlike a(PointF), this override forwards a null point without checking it.
        List<PhotoSearchListener> arrayList = new ArrayList<>();
        arrayList.addAll(this.listeners);
        for (PhotoSearchListener listener : arrayList) {
            listener.a(flag, point);
        }
    }
}
