/*
 * Deletes a file named name plus ".dat" inside a directory; dirs holds the directories IdClearTask
 * walks. An empty directory string is skipped, and a missing file or a failed delete is ignored.
 */
package deviceregister.core;

import app.diagnostics.util.DiagUtils;
import common.text.Strings;

import java.io.File;
import java.util.ArrayList;

public class IdFileCleaner {

    public final ArrayList<String> dirs = new ArrayList<>();

    public void deleteIdFile(String dir, String name) {
        if (!DiagUtils.isEmptyString(dir)) {
            String str = Strings.newBuilder(dir)
                    .append(File.separator)
                    .append(name)
                    .append(".dat").toString();
            File file = new File(str);
            if (file.exists()) {
                file.delete();
            }
        }
    }

}
