package app.diagnose.core.storage;

import android.content.Context;

import java.io.File;

/** Stands in for the diagnosis SDK's storage: its directory under the app's files. */
public final class StorageUtil {
    public static File getStorageDir(Context context) {
        return new File(context.getFilesDir(), "diagnose");
    }
}
