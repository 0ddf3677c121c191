package app.fresco.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

import e.h.b.b.l;

/**
 * 单例的cache事件监听器管理类
 *
 */
public class CacheEventNotifier implements e.h.b.a.c, WeakHandler.IHandler {

    /**
     * Message codes for handleMsg. Registration goes through the handler too, so list changes and
     * notifications run in order on one thread.
     */
    private static final int REGISTER_LISTENER = 1;
    private static final int UNREGISTER_LISTENER = 2;
    private static final int NOTIFY_CACHE_HIT = 3;
    private static final int NOTIFY_CACHE_ADD = 4;

    public volatile WeakHandler handler;
    public static CacheEventNotifier instance;

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public synchronized static CacheEventNotifier getInstance() {
        if (instance == null) {
            instance = new CacheEventNotifier();
        }
        return instance;
    }

    public final WeakHandler getHandler() {
        // Double-checked lazy start of a single HandlerThread. The volatile field makes the
        // finished handler visible to other threads.
        if (handler == null) {
            synchronized (CacheEventNotifier.class) {
                if (handler == null) {
                    HandlerThread ht = new HandlerThread("Image-Sync-HandlerThread");
                    ht.start();
                    handler = new WeakHandler(ht.getLooper(), this);
                }
            }
        }
        return handler;
    }

    /**
     * Within this class it is read and changed only in handleMsg, on the handler thread.
     */
    public e.a.f.c.k.a<CacheEntryListener> listeners = new e.a.f.c.k.a<CacheEntryListener>();


    /**
     * Other cache events are ignored.
     */
    @Override
    public void a(e.h.b.a.b event) {

    }

    @Override
    public void c(e.h.b.a.b event) {

    }

    @Override
    public void d(e.h.b.a.b event) {

    }

    @Override
    public void f(e.h.b.a.b event) {

    }

    @Override
    public void g(e.h.b.a.b event) {

    }

    @Override
    public void b(e.h.b.a.b event) {
        Handler handler = getHandler();
        e.h.b.a.d entity = null;
        if (event != null) {
            // A non-null event that is not an l throws ClassCastException here. When the key is a
            // g, its field a is sent instead, one level only.
            entity = ((l) event).a;
            if (entity instanceof e.h.b.b.g) {
                entity = ((e.h.b.b.g) entity).a;
            }
        }
        // A null event posts a null key, which handleMsg drops because null fails instanceof.
        Message msg = handler.obtainMessage(NOTIFY_CACHE_ADD, entity);
        getHandler().sendMessage(msg);
    }

    @Override
    public void e(e.h.b.a.b event) {
        Handler handler = getHandler();
        e.h.b.a.d entity = null;
        if (event != null) {
            entity = ((l) event).a;
            if (entity instanceof e.h.b.b.g) {
                entity = ((e.h.b.b.g) entity).a;
            }
        }
        Message msg = handler.obtainMessage(NOTIFY_CACHE_HIT, entity);
        getHandler().sendMessage(msg);
    }


    @Override
    public void handleMsg(Message msg) {
        if (msg.what == REGISTER_LISTENER) {
            if (listeners == null) {
                listeners = new e.a.f.c.k.a<CacheEntryListener>();
            }
            if (msg.obj instanceof CacheEntryListener) {
                // The object is added only when listeners.e has no key equal to it.
                if (!listeners.e.containsKey(msg.obj)) {
                    listeners.add((CacheEntryListener) msg.obj);
                }
            }
        } else if (msg.what == UNREGISTER_LISTENER) {
            if (listeners == null) {
                listeners = new e.a.f.c.k.a<CacheEntryListener>();
            }
            if (msg.obj instanceof CacheEntryListener) {
                listeners.remove((CacheEntryListener) msg.obj);
            }
        } else if (msg.what == NOTIFY_CACHE_HIT) {
            if (listeners != null && msg.obj instanceof e.h.b.a.d) {
                // Null entries in the list are skipped.
                for (CacheEntryListener l : listeners) {
                    if (l != null) {
                        l.onCacheEntryHit((e.h.b.a.d) msg.obj);
                    }
                }
            }
        } else if (msg.what == NOTIFY_CACHE_ADD) {
            if (listeners != null && msg.obj instanceof e.h.b.a.d) {
                for (CacheEntryListener l : listeners) {
                    if (l != null) {
                        l.onCacheEntryAdded((e.h.b.a.d) msg.obj);
                    }
                }
            }
        }
    }

    public interface CacheEntryListener {
        /**
         * This is called when an item is hit from the cache
         */
        void onCacheEntryHit(e.h.b.a.d entryKey);

        /**
         * This is called when an item is added to the cache
         */
        void onCacheEntryAdded(e.h.b.a.d entryKey);
    }

}
