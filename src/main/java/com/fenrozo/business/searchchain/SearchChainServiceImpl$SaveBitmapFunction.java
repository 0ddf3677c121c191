/*
 * First step of the search chain: compresses a bitmap to a new JPEG temp file at quality 70 and
 * returns its absolute path. saveImage runs it on the io scheduler.
 */
package com.fenrozo.business.searchchain;

import android.graphics.Bitmap;

import app.cache.CacheDirs;
import app.cache.TempFile;

import com.bytedance.common.utility.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import io.reactivex.functions.Function;

public final class SearchChainServiceImpl$SaveBitmapFunction<T, R> implements Function<T, R> {
    public static final SearchChainServiceImpl$SaveBitmapFunction INSTANCE = new SearchChainServiceImpl$SaveBitmapFunction<>();

    // Writes the bitmap as JPEG into the query temp file and returns its path.
    @Override
    public Object apply(Object o) {
        Bitmap bitmap = (Bitmap) o;
        // Every call writes a new temp file, <uuid>_query_bitmap under the cache's temp directory.
        TempFile tempFile = CacheDirs.INSTANCE.createTempFile("query_bitmap");
        File file = tempFile.file;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        // Clears any file already at that path before a new stream is opened on it.
        if (file.exists()) {
            file.delete();
        }
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            bitmap.compress(format, 70, stream);
        } catch (IOException e) {
            Logger.e("BitmapUtils", "Save bitmap to file failed: " + file.getAbsolutePath() + " ,  " + e);
            // Wrapping the exception lets map report it as onError on the stream instead of
            // returning a path to a file that was not written.
            throw new RuntimeException(e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // A close failure is only logged, so the path is still returned.
                    Logger.e("BitmapUtils", "Output stream close failed: " + file.getAbsolutePath() + ", " + e);
                }
            }
        }
        return tempFile.file.getAbsolutePath();
    }
}
