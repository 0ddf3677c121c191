package app.question.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

import com.bytedance.common.utility.Logger;

import e.h.d.e_2;
import e.h.h.h.c;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hands the listener a redrawn copy on success, or the data source's c() value on failure.
 */
public final class DownloadBitmapCallback extends c {
    public final e.g.a.a.a.n.b listener;
    public final String imageUrl;

    @Override
    public void a(Bitmap bitmap) {
        // A null bitmap reaches the listener as null, not through the failure path.
        if (bitmap == null) {
            this.listener.a((Bitmap) null);
        } else {
            // The copy has the source's size and config, so the listener never gets the pipeline's
            // own bitmap.
            Bitmap result =
                    Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(result);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(
                    0,
                    3)); // Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG
            // The destination covers the whole canvas, which matches the source size, so drawing
            // is 1:1.
            Rect dest = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawBitmap(bitmap, null, dest, null);
            this.listener.a(result);
        }
    }

    @Override
    public void e(e_2<e.h.c.h.a<e.h.h.k.b>> dataSource) {
        if (dataSource == null) {
            Intrinsics.throwParameterIsNullException("dataSource");
            throw null;
        }
        // The listener is told first; the same c() value is then logged with the url.
        this.listener.a(((e.h.d.c) dataSource).c());
        Logger.e("QuestionRenderImageDownloader", "image download failed " + this.imageUrl, ((e.h.d.c) dataSource).c());
    }

    public DownloadBitmapCallback(e.g.a.a.a.n.b listener, String imageUrl) {
        super();
        this.listener = listener;
        this.imageUrl = imageUrl;
    }
}
