/*
 * Watches the internal and external MediaStore image tables and decides whether the newest image
 * is a fresh screenshot. startObserving starts a dedicated HandlerThread and registers one
 * MediaObserver per table on it, so every onChange runs checkScreenshot on that thread. A
 * candidate must fit the screen in either orientation, be dated within 10000 ms of now, have a
 * path containing a keyword and not be among the last 20 paths. Only then is ServiceRouter called.
 * stopObserving unregisters both observers and quits the thread.
 */
package app.screenshot;

import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.WindowManager;

import app.register.common.status.CharClassifier;
import app.sensor.NativeBridge;
import app.sensor.ServiceRouter;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotMonitor {

    /**
     * Columns queried by checkScreenshot; each name it later looks up must be in this projection,
     * or getColumnIndex gives -1 and the read fails into the silent catch.
     */
    public final static String[] projection = {
            (String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{}),
            (String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{}),
            (String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{}),
            (String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{})};

    public final static String[] excludedPaths = new String[]{
            (String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{}),
            (String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{})};
    /**
     * Matched as substrings of the lower-cased image path, so only lower-case entries can ever
     * match.
     */
    public final static String[] screenshotKeywords = new String[]{
            (String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{}),
            (String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{}),
            (String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{}),
            (String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{}),
            (String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{}),
            (String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{}),
            (String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{}),
            (String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{}),
            (String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{}),
            (String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{}),
            (String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{}),
            (String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{})};
    /**
     * Holds at most 20 paths, oldest first, so the same image reported by both observers or by
     * repeated notifications passes only once while it stays in the list.
     */
    public final List<String> recentPaths = new ArrayList<>();
    public Point screenSize;
    public HandlerThread observerThread;
    public Context appContext;
    public boolean started = false;
    public MediaObserver internalObserver;
    public MediaObserver externalObserver;
    public boolean observeDescendants = false;

    public ScreenshotMonitor(Context context) {
        this.appContext = context.getApplicationContext();

        // If getApplicationContext is not an Application, one is fetched by reflection through a
        // static no-argument method; on any failure the existing context is kept.
        if (!(appContext instanceof Application)) {
            Context tmpContext = null;
            try {
                tmpContext = (Application) Class.forName((String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{})).getMethod((String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{})).invoke(null);
            } catch (Throwable ignore) {
            }
            if (tmpContext != null) {
                this.appContext = tmpContext;
            }
        }

        try {
            // If this lookup fails, screenSize stays null and the size check is skipped; if only
            // getRealSize fails, a 0x0 point is kept and any image with a positive width or height
            // is rejected.
            WindowManager wm = (WindowManager) context.getSystemService((String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{}));
            if (wm != null) {
                Point size = new Point();
                try {
                    wm.getDefaultDisplay().getRealSize(size);
                } catch (Throwable ignore) {
                }
                screenSize = size;
            }
        } catch (Throwable thr) {  }

        observerThread = new HandlerThread((String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{}));

        // Used as notifyForDescendants when registering: true from Android Q (API 29) up.
        observeDescendants = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public synchronized void startObserving() {
        // started is never cleared, so after stopObserving a later call returns here and observing
        // does not resume.
        if (started)    return;
        started = true;
        observerThread.start();
        // The Handler puts both observers' callbacks on the single observer thread, so checks run
        // off the main thread one at a time and recentPaths is touched only there.
        Handler handler = new Handler(observerThread.getLooper());
        internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler);
        externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler);

        appContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, observeDescendants, internalObserver);
        appContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, observeDescendants, externalObserver);
    }

    public final void checkScreenshot(Uri uri) {

        if (CharClassifier.getStatus() != 1) {
            return;
        }
        Cursor query = null;

        try {
            String[] projectionArgs = projection;

            String sortOrder = (String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{});
            query = appContext.getContentResolver().query(uri, projectionArgs, null, null, sortOrder);
            if (query == null) return;
            // Only the row the sort order places first is examined, so each notification checks a
            // single image.
            if (!query.moveToFirst()) return;

            int columnData = query.getColumnIndex((String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{}));
            int columnDate = query.getColumnIndex((String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{}));
            int columnWidth = query.getColumnIndex((String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{}));
            int columnHeight = query.getColumnIndex((String) NativeBridge.dispatch(0x1000001, 0x0, 0, "", new byte[]{127, 54, 66, 65, 85, 50}));
            String data = query.getString(columnData);
            long dateTaken = query.getLong(columnDate);
            int width = -1;
            int height = -1;
            // Width and height stay -1 when either column is missing, which skips the size check.
            if (columnWidth >= 0 && columnHeight >= 0) {
                width = query.getInt(columnWidth);
                height = query.getInt(columnHeight);
            }

            boolean result = true;
            // reject images that fit the screen in neither orientation
            if ((width != -1 && height != -1) && (screenSize != null)) {
                // For a 1080x2400 screen, a 2400x1080 image passes through the swapped comparison,
                // while 1440x2400 fails both and is dropped.
                if (!((width <= screenSize.x && height <= screenSize.y) || (height <= screenSize.x && width <= screenSize.y))) {
                    result = false;
                }
            }
            if (!result) return;
            // A row dated 3000 ms ago passes and one dated 12000 ms ago returns; a future date
            // gives a negative difference and also passes.
            if (!(System.currentTimeMillis() - dateTaken <= 10000)) {
                return;
            }
            result = false;
            if (!TextUtils.isEmpty(data)) {
                String lowerData = data.toLowerCase();
                for (String str : screenshotKeywords) {
                    if (lowerData.contains(str)) {
                        result = true;
                        break;
                    }
                }
            }

            if (!result)    return;

            // Empty paths already failed the keyword step, so in effect this only drops paths seen
            // recently.
            if (!(!TextUtils.isEmpty(data) && !recentPaths.contains(data))) {
                return;
            }
            // With 20 stored, adding one more first removes index 0, keeping the list at 20.
            if (recentPaths.size() >= 20) {
                recentPaths.remove(0);
            }
            recentPaths.add(data);

            // Reached only after every check passes; the returned value is ignored.
            ServiceRouter.getHandlerValue(268435458);
        } catch (Throwable err) {

        } finally {
            // Closing in finally releases the cursor on every early return and on any exception.
            if (query != null && !query.isClosed()) {
                query.close();
            }
        }
    }

    /**
     * Each field is nulled after unregistering, so repeated calls unregister each observer at most
     * once.
     */
    public synchronized void stopObserving() {
        if (internalObserver != null) {
            try {
                appContext.getContentResolver().unregisterContentObserver(internalObserver);
            } catch (Throwable ignore) {
            }
            internalObserver = null;
        }
        if (externalObserver != null) {
            try {
                appContext.getContentResolver().unregisterContentObserver(externalObserver);
            } catch (Throwable ignore) {
            }
            externalObserver = null;
        }
        if (observerThread != null) {
            try {
                observerThread.quit();
            } catch (Throwable ignore) {
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        stopObserving();
        super.finalize();
    }

    public class MediaObserver extends ContentObserver {

        public Uri uri;

        public MediaObserver(Uri uri, Handler handler) {
            super(handler);
            this.uri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // onChange gives no changed URI here, so the check always uses this observer's whole
            // table URI.
            checkScreenshot(uri);
        }
    }
}
