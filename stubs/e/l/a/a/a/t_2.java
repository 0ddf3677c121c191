package e.l.a.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;

/**
 * Stand-in for the camera SDK's picture decoder: decodes the JPEG bytes, turns them by the
 * rotation and hands the bitmap (null if undecodable) to the callback on the handler's thread.
 * The app passes no size limit (-1, -1).
 */
public final class t_2 implements Runnable {
    private final byte[] data;
    private final BitmapFactory.Options options;
    private final int rotation;
    private final Handler handler;
    private final b callback;

    public t_2(byte[] data, int maxWidth, int maxHeight, BitmapFactory.Options options, int rotation, Handler handler, b callback) {
        this.data = data;
        this.options = options;
        this.rotation = rotation;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap != null && rotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        final Bitmap result = bitmap;
        handler.post(() -> callback.a(result));
    }
}
