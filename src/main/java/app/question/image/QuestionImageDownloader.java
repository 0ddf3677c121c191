package app.question.image;

import android.net.Uri;

import e.h.d.e_2;
import e.h.h.g.g;
import e.h.h.q.c;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionImageDownloader implements e.g.a.a.a.n.a {

    /**
     * An empty url skips parsing and leaves the request null. That null is still passed to the
     * pipeline below.
     */
    public void a(String imageUrl, int widthHint, int heightHint, List<String> backupUrls, e.g.a.a.a.n.b listener) {
        e.h.h.q.b request = null;
        if (imageUrl == null) {
            Intrinsics.throwParameterIsNullException("imageUrl");
            throw null;
        }
        if (backupUrls == null) {
            Intrinsics.throwParameterIsNullException("backupUrls");
            throw null;
        }
        if (listener == null) {
            Intrinsics.throwParameterIsNullException("listener");
            throw null;
        }
        g imagePipeline = e.h.f.b.a.b.a();
        if (imageUrl.length() != 0) {
            Uri uri = Uri.parse(imageUrl);
            if (uri != null) {
                request = c.a(uri).a();
            }
        }
        e_2<e.h.c.h.a<e.h.h.k.b>> dataSource =
                imagePipeline.a(request,
                        new QuestionImageUtils());
        // The callback keeps the url only for its failure log.
        DownloadBitmapCallback callback = new DownloadBitmapCallback(listener, imageUrl);
        ((e.h.d.c) dataSource).a(callback, e.h.c.b.g.a());
    }
}
