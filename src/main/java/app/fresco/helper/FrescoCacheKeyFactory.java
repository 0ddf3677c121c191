package app.fresco.helper;

import android.net.Uri;

import e.h.h.e.h;

import kotlin.jvm.internal.Intrinsics;

/**
 * Cache keys are built from the source URI string with the host's length cut off its start.
 */
public final class FrescoCacheKeyFactory implements h {

    /**
     * The class has no fields, so one shared instance serves every caller.
     */
    public static final FrescoCacheKeyFactory INSTANCE = new FrescoCacheKeyFactory();

    @Override
    public e.h.b.a.d c(e.h.h.q.b request, Object callerContext) {
        if (request == null) {
            Intrinsics.throwParameterIsNullException("request");
            throw null;
        }
        Uri sourceUri = request.b;
        Intrinsics.checkExpressionValueIsNotNull(sourceUri, "request.sourceUri");
        // Passes the request's own URI, which the three-argument overload ignores anyway.
        return a(request, sourceUri, callerContext);
    }

    @Override
    public e.h.b.a.d b(e.h.h.q.b request, Object callerContext) {
        if (request == null) {
            Intrinsics.throwParameterIsNullException("request");
            throw null;
        }
        Uri sourceUri = request.b;
        Intrinsics.checkExpressionValueIsNotNull(sourceUri, "request.sourceUri");
        String host = sourceUri.getHost();
        String source = sourceUri.toString();
        Intrinsics.checkExpressionValueIsNotNull(source, "source.toString()");
        if (host != null) {
            // This drops host.length() characters from the start of the whole string, not the host
            // itself. With a 3-character host, the first 3 characters of the scheme go. The host
            // text stays in the key. A URI with a null host keeps its full string.
            source = source.substring(host.length());
            Intrinsics.checkExpressionValueIsNotNull(source, "(this as java.lang.String).substring(startIndex)");
        }
        // Uses the same source string as the postprocessed key, with both postprocessor fields
        // null.
        return new e.h.h.e.c(source, request.j, request.k, request.i, null, null, callerContext);
    }

    @Override
    public e.h.b.a.d a(e.h.h.q.b request, Object callerContext) {
        if (request == null) {
            Intrinsics.throwParameterIsNullException("request");
            throw null;
        }
        e.h.h.q.d postprocessor = request.q;
        e.h.b.a.d postprocessorKey;
        String postprocessorName;
        // The postprocessor key and class name enter the key only when request.q is set. Requests
        // differing only in postprocessor class get different keys.
        if (postprocessor != null) {
            postprocessorKey = postprocessor.b();
            postprocessorName = postprocessor.getClass().getName();
        } else {
            postprocessorKey = null;
            postprocessorName = null;
        }
        Uri sourceUri = request.b;
        Intrinsics.checkExpressionValueIsNotNull(sourceUri, "request.sourceUri");
        String host = sourceUri.getHost();
        String source = sourceUri.toString();
        Intrinsics.checkExpressionValueIsNotNull(source, "source.toString()");
        if (host != null) {
            source = source.substring(host.length());
            Intrinsics.checkExpressionValueIsNotNull(source, "(this as java.lang.String).substring(startIndex)");
        }
        return new e.h.h.e.c(source, request.j, request.k, request.i, postprocessorKey, postprocessorName, callerContext);
    }

    @Override
    public e.h.b.a.d a(e.h.h.q.b request, Uri sourceUri, Object callerContext) {
        if (request == null) {
            Intrinsics.throwParameterIsNullException("request");
            throw null;
        }
        if (sourceUri == null) {
            Intrinsics.throwParameterIsNullException("sourceUri");
            throw null;
        }
        Uri requestUri = request.b;
        Intrinsics.checkExpressionValueIsNotNull(requestUri, "request.sourceUri");
        String host = requestUri.getHost();
        String source = requestUri.toString();
        Intrinsics.checkExpressionValueIsNotNull(source, "source.toString()");
        if (host != null) {
            source = source.substring(host.length());
            Intrinsics.checkExpressionValueIsNotNull(source, "(this as java.lang.String).substring(startIndex)");
        }
        // Only the trimmed source string goes into this key. Resize, rotation and postprocessor
        // fields are left out.
        return new e.h.b.a.h(source);
    }
}
