/*
 * Supplies Fresco with encoded, bitmap and postprocessed-bitmap cache keys that all start from one
 * string: the request's source URI text with as many leading characters removed as the host has.
 * The encoded key wraps that string alone in a SimpleCacheKey. Both bitmap keys put it into a
 * BitmapMemoryCacheKey with the request's resize, rotation and decode options and the caller
 * context, and the postprocessed key also adds postprocessor data. INSTANCE is a shared factory,
 * and the class holds no state.
 */
package app.fresco.helper;

import android.net.Uri;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.cache.BitmapMemoryCacheKey;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Cache keys are built from the source URI string with the host's length cut off its start.
 */
public final class FrescoCacheKeyFactory implements CacheKeyFactory {

    public static final FrescoCacheKeyFactory INSTANCE = new FrescoCacheKeyFactory();

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest request, Object callerContext) {
        // A null request makes the Kotlin Intrinsics check throw before any key is built.
        if (request == null) {
            Intrinsics.checkParameterIsNotNull(request, "request");
            throw null;
        }
        Uri sourceUri = request.getSourceUri();
        Intrinsics.checkExpressionValueIsNotNull(sourceUri, "request.sourceUri");
        // Delegates to the three-argument overload with the request's own URI, so both encoded
        // paths give equal keys.
        return getEncodedCacheKey(request, sourceUri, callerContext);
    }

    @Override
    public CacheKey getBitmapCacheKey(ImageRequest request, Object callerContext) {
        if (request == null) {
            Intrinsics.checkParameterIsNotNull(request, "request");
            throw null;
        }
        Uri sourceUri = request.getSourceUri();
        Intrinsics.checkExpressionValueIsNotNull(sourceUri, "request.sourceUri");
        String host = sourceUri.getHost();
        String source = sourceUri.toString();
        Intrinsics.checkExpressionValueIsNotNull(source, "source.toString()");
        // The cut counts from the start of the whole string, where the scheme is, not from where
        // the host begins: with a 5-character host, the first 5 characters are dropped. A URI
        // without a host keeps its full string.
        if (host != null) {
            source = source.substring(host.length());
            Intrinsics.checkExpressionValueIsNotNull(source, "(this as java.lang.String).substring(startIndex)");
        }
        // The two nulls stand where the postprocessed method passes postprocessor data, so for a
        // request with no postprocessor both methods build the same arguments.
        return new BitmapMemoryCacheKey(source, request.getResizeOptions(), request.getRotationOptions(), request.getImageDecodeOptions(), null, null, callerContext);
    }

    @Override
    public CacheKey getPostprocessedBitmapCacheKey(ImageRequest request, Object callerContext) {
        if (request == null) {
            Intrinsics.checkParameterIsNotNull(request, "request");
            throw null;
        }
        Postprocessor postprocessor = request.getPostprocessor();
        CacheKey postprocessorKey;
        String postprocessorName;
        // The postprocessor key and class name enter the key only when the request has a
        // postprocessor. Requests
        // differing only in postprocessor class get different keys.
        if (postprocessor != null) {
            postprocessorKey = postprocessor.getPostprocessorCacheKey();
            postprocessorName = postprocessor.getClass().getName();
        } else {
            postprocessorKey = null;
            postprocessorName = null;
        }
        Uri sourceUri = request.getSourceUri();
        Intrinsics.checkExpressionValueIsNotNull(sourceUri, "request.sourceUri");
        String host = sourceUri.getHost();
        String source = sourceUri.toString();
        Intrinsics.checkExpressionValueIsNotNull(source, "source.toString()");
        if (host != null) {
            source = source.substring(host.length());
            Intrinsics.checkExpressionValueIsNotNull(source, "(this as java.lang.String).substring(startIndex)");
        }
        return new BitmapMemoryCacheKey(source, request.getResizeOptions(), request.getRotationOptions(), request.getImageDecodeOptions(), postprocessorKey, postprocessorName, callerContext);
    }

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest request, Uri sourceUri, Object callerContext) {
        if (request == null) {
            Intrinsics.checkParameterIsNotNull(request, "request");
            throw null;
        }
        if (sourceUri == null) {
            Intrinsics.checkParameterIsNotNull(sourceUri, "sourceUri");
            throw null;
        }
        // The key is built from request.getSourceUri(), the same URI the two-argument overload
        // passes in, and callerContext does not enter it.
        Uri requestUri = request.getSourceUri();
        Intrinsics.checkExpressionValueIsNotNull(requestUri, "request.sourceUri");
        String host = requestUri.getHost();
        String source = requestUri.toString();
        Intrinsics.checkExpressionValueIsNotNull(source, "source.toString()");
        if (host != null) {
            source = source.substring(host.length());
            Intrinsics.checkExpressionValueIsNotNull(source, "(this as java.lang.String).substring(startIndex)");
        }
        // Encoded keys leave out resize, rotation and decode options, so every variant of one URI
        // shares one encoded entry.
        return new SimpleCacheKey(source);
    }
}
