/*
 * Relays Fresco cache hits and successful writes to CacheEntryListener objects on a background
 * HandlerThread. A shared instance comes from getInstance, and the first call that needs the
 * handler starts the thread and builds a WeakHandler with this notifier as its callback. onHit and
 * onWriteSuccess only post a message carrying the CacheKey. handleMsg then adds or removes
 * listeners or calls each one, so list edits and notifications run one after another on that
 * thread's looper. The other cache events are ignored.
 */
package app.fresco.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

import com.facebook.cache.common.CacheEvent;
import com.facebook.cache.common.CacheEventListener;
import com.facebook.cache.common.CacheKey;

/**
 * 单例的cache事件监听器管理类
 *
 */
public class CacheEventNotifier implements CacheEventListener, WeakHandler.IHandler {

    /**
     * Message codes read from msg.what in handleMsg: 1 and 2 carry a CacheEntryListener in
     * msg.obj, and 3 and 4 carry a CacheKey.
     */
    private static final int REGISTER_LISTENER = 1;
    private static final int UNREGISTER_LISTENER = 2;
    private static final int NOTIFY_CACHE_HIT = 3;
    private static final int NOTIFY_CACHE_ADD = 4;

    /**
     * Volatile so that the unlocked first check in getHandler sees a handler fully published by
     * another thread.
     */
    public volatile WeakHandler handler;
    public static CacheEventNotifier instance;

    /**
     * Synchronized on the class, so concurrent first calls build a single instance.
     */
    public synchronized static CacheEventNotifier getInstance() {
        if (instance == null) {
            instance = new CacheEventNotifier();
        }
        return instance;
    }

    public final WeakHandler getHandler() {
        // Double-checked: the lock is taken only while no handler exists, and the second check
        // stops two threads from each starting a HandlerThread.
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

    public e.a.f.c.k.a<CacheEntryListener> listeners = new e.a.f.c.k.a<CacheEntryListener>();


    @Override
    public void onMiss(CacheEvent event) {

    }

    @Override
    public void onWriteAttempt(CacheEvent event) {

    }

    @Override
    public void onReadException(CacheEvent event) {

    }

    @Override
    public void onWriteException(CacheEvent event) {

    }

    @Override
    public void onEviction(CacheEvent event) {

    }

    @Override
    public void onCleared() {

    }

    @Override
    public void onWriteSuccess(CacheEvent event) {
        Handler handler = getHandler();
        // A null event still posts a message, with a null object; the instanceof test in handleMsg
        // then skips every listener.
        CacheKey entity = null;
        if (event != null) {
            entity = event.getCacheKey();
        }
        Message msg = handler.obtainMessage(NOTIFY_CACHE_ADD, entity);
        getHandler().sendMessage(msg);
    }

    @Override
    public void onHit(CacheEvent event) {
        Handler handler = getHandler();
        CacheKey entity = null;
        if (event != null) {
            entity = event.getCacheKey();
        }
        Message msg = handler.obtainMessage(NOTIFY_CACHE_HIT, entity);
        getHandler().sendMessage(msg);
    }


    @Override
    public void handleMsg(Message msg) {
        if (msg.what == REGISTER_LISTENER) {
            // The field is public and non-final and may hold null, so register and unregister
            // recreate it before use.
            if (listeners == null) {
                listeners = new e.a.f.c.k.a<CacheEntryListener>();
            }
            if (msg.obj instanceof CacheEntryListener) {
                // A listener already found by the containsKey check on the collection's e field is
                // not added a second time.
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
            if (listeners != null && msg.obj instanceof CacheKey) {
                // Null entries are skipped, and each listener receives the same key object.
                for (CacheEntryListener l : listeners) {
                    if (l != null) {
                        l.onCacheEntryHit((CacheKey) msg.obj);
                    }
                }
            }
        } else if (msg.what == NOTIFY_CACHE_ADD) {
            if (listeners != null && msg.obj instanceof CacheKey) {
                for (CacheEntryListener l : listeners) {
                    if (l != null) {
                        l.onCacheEntryAdded((CacheKey) msg.obj);
                    }
                }
            }
        }
    }

    public interface CacheEntryListener {
        /**
         * This is called when an item is hit from the cache
         */
        void onCacheEntryHit(CacheKey entryKey);

        /**
         * This is called when an item is added to the cache
         */
        void onCacheEntryAdded(CacheKey entryKey);
    }

}
