/*
 * Value wrapper around a File whose equality and hash follow the wrapped file.
 */
package app.filecache;

import java.io.File;
import java.util.Collections;

import common.io.FileHelper;
import common.text.Strings;

import kotlin.jvm.internal.Intrinsics;

public final class TempFile {
    public final File file;

    /**
     * Deletes nothing itself: it normalizes the file with FileHelper.normalize and passes it, as a
     * one-element list, to TempFileManager.addTempFiles.
     */
    public final void delete() {
        TempFileManager.instance.addTempFiles(Collections.singletonList(FileHelper.normalize(this.file)));
    }

    public boolean equals(Object other) {
        if (this != other) {
            return (other instanceof TempFile) && Intrinsics.areEqual(this.file, ((TempFile) other).file);
        }
        return true;
    }

    public int hashCode() {
        File file = this.file;
        if (file != null) {
            return file.hashCode();
        }
        return 0;
    }

    public String toString() {
        return Strings.newBuilder("TempFile(file=").append(this.file).append(")").toString();
    }

    /**
     * The file is required; null throws before the field is set.
     */
    public TempFile(File file) {
        if (file == null) {
            Intrinsics.checkParameterIsNotNull(file, "file");
            throw null;
        }
        this.file = file;
    }
}
