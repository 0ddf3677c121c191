package e.l.a.a.a;

import android.graphics.Bitmap;

/** Stand-in for the camera SDK's bitmap callback: receives the decoded picture, or null. */
public interface b {
    void a(Bitmap bitmap);
}
